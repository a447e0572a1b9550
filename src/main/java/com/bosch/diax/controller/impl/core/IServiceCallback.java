package com.bosch.diax.controller.impl.core;

import com.bosch.diax.controller.api.RequestException;

/**
 * A callback class used as result handling with async diax requests.
 * 
 *
 */
public interface IServiceCallback {

    /**
     * Handles the final result of a request.
     */
    void onSuccess();

    /**
     * send Message to Gui.
     * 
     * @param text
     *            the message to send
     */
    void onMessage(String text);

    /**
     * Handles a cancellation for the request.
     */
    void onCancel();

    /**
     * Provides in process infos for the given request.
     * 
     * @param in
     *            the text of the result
     */
    void onProgress(String in);

    /**
     * Handling of an error operation.
     * 
     * @param url
     *            the operation url
     * @param e
     *            the exception with error reason
     */
    void onError(String url, RequestException e);

    /**
     * Handling of a completed service call.
     */
    void onComplete();
}
