package com.bosch.CDLSDK.model.account;

import com.google.gson.annotations.Expose;

/**
 * Plain status answer (logout, deletions).
 */
public class Status {
    @Expose
    private String status;

    /**
     * Null when the answer carried no status field.
     */
    public String getStatus() {
        return status;
    }
}
