package com.bosch.diax.pdu.comlink.api;

import com.bosch.diax.divaa.base.exception.CllException;

/**
 * This exception is thrown by an implementation of the interface
 * ComLogicalLinkCreator when it fails to create an ComLogicalLink. It
 * communicates the reason for the inability to the client.
 * 
 *
 */
public class CllCouldNotCreateException extends CllException {

    /**
     * @param message
     *            Reason and explanation of the exception.
     */
    public CllCouldNotCreateException(String message) {
        // The message is meant to be passed on to the client unchanged, so it should be readable.
        super(message);
    }

}
