/*
 * Carries a new mail address and the account id for Gson to serialize; the id stays 0 until
 * setAccountId is called.
 */
package com.bosch.CDLSDK.model.account;

import com.google.gson.annotations.Expose;

/**
 * Body of the e-mail change request.
 */
public class EmailRequest {
    @Expose
    private long accountId;
    @Expose
    private String mail;

    public EmailRequest(String mail) {
        this.mail = mail;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }
}
