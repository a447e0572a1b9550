package com.bosch.diax.divaa.api;

/**
 * A variant identification failure raised when the ECU connection is lost; catching the parent
 * type catches this too.
 */
public class CouldNotIdentifyVariantEcuDisconnectException extends CouldNotIdentifyVariantException {

    /**
     * Instantiates a new could not identify variant ecu disconnect exception.
     *
     * @param message
     *            the message
     */
    public CouldNotIdentifyVariantEcuDisconnectException(String message) {
        super(message);
    }

}
