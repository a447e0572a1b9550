package com.bosch.diax.divaa.zengine.api;

/**
 * Used to cancel / stop a running service.<br>
 * See {@link ServiceCall#start}.
 */
public interface ServiceCallControl {

    /**
     * Stop the execution of the running Service.
     */
    void stop();

    /**
     * Cancel the execution of the Service Call.
     */
    void cancel();
}
