package com.bosch.diax.controller.impl.states;

import com.bosch.diax.controller.impl.core.EcuAccessObdIIBase;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.DiscoveryData;
import com.bosch.diax.controller.url.UrlDecoder;
import com.bosch.diax.divaa.api.BasicApplication;
import com.bosch.diax.json.JSONObject;

/**
 * Services states use: url registration, publishing, job handling, status and the current ECU
 * state.
 */
public interface IStateFactory {

    /**
     * Gets the UrlDecoder.
     *
     * @return the UrlDecoder
     */
    UrlDecoder getUrlDecoder();

    /**
     * Get the DIAX application.
     *
     * @return The DIAX application
     */
    BasicApplication getApplication();

    /**
     * Publishes the discovery information.
     *
     * @param discoveryData data
     */
    void publishDiscoveryData(DiscoveryData discoveryData);

    /**
     * Add a new QueueEntry.
     *
     * @param entry to queue
     */
    void addJob(QueueEntry entry);

    /**
     * Check if a VCI is currently connected.
     *
     * @return true if connected, false otherwise
     */
    boolean isVciConnected();

    /**
     * Get the Vehicle information number data.
     *
     * @return vin if available, null otherwise
     */
    EcuAccessObdIIBase.VinData getVinData();

    /**
     * The given job was processed successfully.
     *
     * @param job   queue entry of the job
     * @param value the result
     */
    void completeJob(QueueEntry job, JSONObject value);

    /**
     * The given job was processed with failed results.
     *
     * @param job queue entry of the job
     * @param ex  the exception
     */
    void failJob(QueueEntry job, Exception ex);

    /**
     * Shows the given message.
     *
     * @param message to show
     */
    void showMessage(String message);


    /**
     * Reports a status value.
     *
     * @param key   keyword
     * @param value value object
     */
    void reportStatus(String key, String value);

    /**
     * Checks current running status.
     *
     * @return if running flag is set
     */
    boolean isRunning();

    /**
     * Returns the current ecu state.
     *
     * @return the current ecu.
     */
    EcuState getEcuState();
}
