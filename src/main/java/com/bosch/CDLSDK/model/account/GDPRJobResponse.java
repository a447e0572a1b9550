package com.bosch.CDLSDK.model.account;

import com.google.gson.annotations.Expose;

/**
 * The backend's answer to a data export or deletion job request.
 */
public class GDPRJobResponse {
    @Expose
    private String id;

    /**
     * Null when the backend answer carried no id.
     */
    public String getId() {
        return id;
    }
}
