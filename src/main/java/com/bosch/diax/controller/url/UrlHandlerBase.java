package com.bosch.diax.controller.url;

/**
 * Gives every handler a reference to the decoder that registered it.
 */
public abstract class UrlHandlerBase implements IUrlHandler {
    /**
     * Reverse reference to calling decoder instance.
     */
    protected UrlDecoder decoder;
    public UrlHandlerBase(UrlDecoder globalData) {
        this.decoder = globalData;
    }
}
