package com.bosch.diax.controller.url;

import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.divaa.base.exception.VciException;

import java.util.UUID;

/**
 * Stores response entries keyed by UUID and holds at most one pending exception, which is handed
 * out once by getException.
 */
public interface IUrlDecoder {

    /**
     * Store a response entry, or remove it if the entry is null
     * @param uuid Identifier to use for entry storage
     * @param entry Entry to store, or null to remove the stored one
     */
    void putEntry(UUID uuid, QueueEntry entry);

    /**
     * Retrieve a response entry
     * @param uuid Identifier of the entry as a string
     * @return Response entry if found or null otherwise
     */
    QueueEntry getEntry(String uuid);

    /**
     * Store an exception
     * @param exception Exception to store
     */
    void setException(VciException exception);

    /**
     * Retrieve the stored exception and reset it
     * @return The stored exception, or null if none is stored
     */
    VciException getException();

}
