package com.bosch.diax.controller.impl.states;

import java.util.HashSet;
import java.util.UUID;

/**
 * Access to the connection status and to the ECU names stored per id.
 */
public interface IEcuState {

    /**
     * Check whether there is an active connection.
     *
     * @return true if connected, false otherwise.
     */
    boolean isConnected();

    /**
     * Check if an entry for the given id exists.
     *
     * @param ecu the id
     * @return true if an entry exists
     */
    boolean hasEcu(UUID ecu);

    /**
     * Sets the names for the given id.
     *
     * @param ecu  the id
     * @param name the names
     */
    void setEcus(UUID ecu, HashSet name);

    /**
     * Returns the names for the given id.
     *
     * @param ecuId the id
     * @return a Set of discovered ECU names
     */
    HashSet getDiscoveredEcus(UUID ecuId);
}
