package com.bosch.CDLSDK.model.account;

import com.google.gson.annotations.Expose;

/**
 * Body of the password change and password reset requests.
 */
public class PasswordRequest {
    @Expose
    private long accountId;
    @Expose
    private String password;

    public PasswordRequest(String password) {
        this.password = password;
    }

    /**
     * Without this call accountId stays 0; the constructor sets only the password.
     */
    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }
}
