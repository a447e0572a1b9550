package com.bosch.diax.controller.api;

/**
 * Class: UrlDecodeException<br/>
 * <br/>
 * Description: url decode problem<br/>
 * <br/>
 */
public class UrlDecodeException extends ControllerException {

    /**
     * Creates a new UrlDecodeException.
     *
     * @param msg
     *            the msg
     */
    public UrlDecodeException(String msg) {
        // Carries only a message, because URL decoding problems are detected without an underlying
        // exception.
        super(msg);
    }
}
