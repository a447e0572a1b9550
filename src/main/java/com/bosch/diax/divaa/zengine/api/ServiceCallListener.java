package com.bosch.diax.divaa.zengine.api;

/**
 * Generic call-back for starting and receiving service call results.<br>
 * See {@link ServiceCall#start}.
 */
public interface ServiceCallListener {

    /**
     * Method is called if service call was started.
     */
    void onStart();

    /**
     * This function is called if a result is received.
     *
     * @param result
     *          Holds all received data.
     */
    void onResult(EcuResult result);

    /**
     * Method is called when the service call has finished or was cancelled.
     */
    void onFinished();
}
