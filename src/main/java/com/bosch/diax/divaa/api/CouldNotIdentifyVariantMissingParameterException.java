package com.bosch.diax.divaa.api;

/**
 * A variant identification failure raised when a required parameter is absent; it is a subtype of
 * CouldNotIdentifyVariantException.
 */
public class CouldNotIdentifyVariantMissingParameterException extends CouldNotIdentifyVariantException {
    /**
     * Instantiates a new could not identify variant missing parameter exception.
     *
     * @param message
     *            the message
     */
    public CouldNotIdentifyVariantMissingParameterException(String message) {
        // No cause can be attached through this constructor.
        super(message);
    }
}
