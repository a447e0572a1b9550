/*
 * Carries an app MAC and a dongle MAC as a Gson payload. @Expose marks both for serialization, and
 * the setters let either be replaced after construction.
 */
package com.bosch.CDLSDK.model.dongle;

import com.google.gson.annotations.Expose;

public class CachedPairingCertificateRequest {

    @Expose
    private String appMac;
    @Expose
    private String dongleMac;

    public CachedPairingCertificateRequest(String appMac, String dongleMac) {
        this.appMac = appMac;
        this.dongleMac = dongleMac;
    }

    public String getAppMac() {
        return appMac;
    }

    public void setAppMac(String appMac) {
        this.appMac = appMac;
    }

    public String getDongleMac() {
        return dongleMac;
    }

    public void setDongleMac(String dongleMac) {
        this.dongleMac = dongleMac;
    }
}
