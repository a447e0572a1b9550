/*
 * Collects the registration data that Gson turns into the request body. Every field carries
 * @Expose, so a Gson set up to write only exposed fields still writes all of them. The class has
 * setters only: callers fill it step by step, and nothing here reads the values back.
 */
package com.bosch.CDLSDK.model.account;

import com.google.gson.annotations.Expose;

/**
 * Body of the account registration request.
 */
public class AccountCreateRequest {
    @Expose
    private String mail;
    @Expose
    private String name;
    @Expose
    private String surname;
    @Expose
    private String password;
    @Expose
    private boolean termsAndConditionsAccepted;
    @Expose
    private String preferredLanguage;
    @Expose
    private boolean newsletterSubscription;
    @Expose
    private boolean gpsStorageAllowed;
    @Expose
    private boolean analyticsTrackingEnabled;
    @Expose
    private LifeviewConfiguration lifeviewConfiguration;
    @Expose
    private TriplogConfiguration triplogConfiguration;

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTermsAndConditionsAccepted(boolean termsAndConditionsAccepted) {
        this.termsAndConditionsAccepted = termsAndConditionsAccepted;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public void setNewsletterSubscription(boolean newsletterSubscription) {
        this.newsletterSubscription = newsletterSubscription;
    }

    public void setGpsStorageAllowed(boolean gpsStorageAllowed) {
        this.gpsStorageAllowed = gpsStorageAllowed;
    }

    public void setAnalyticsTrackingEnabled(boolean analyticsTrackingEnabled) {
        this.analyticsTrackingEnabled = analyticsTrackingEnabled;
    }

    public void setLifeviewConfiguration(LifeviewConfiguration lifeviewConfiguration) {
        this.lifeviewConfiguration = lifeviewConfiguration;
    }

    public void setTriplogConfiguration(TriplogConfiguration triplogConfiguration) {
        this.triplogConfiguration = triplogConfiguration;
    }
}
