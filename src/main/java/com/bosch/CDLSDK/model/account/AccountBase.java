/*
 * Models the account and stores the current one as a single JSON string under one preferences key,
 * which retrieve reads and persist overwrites. The derived permission checks treat a missing
 * triplog configuration as allowing everything.
 */
package com.bosch.CDLSDK.model.account;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.model.prefs.StringPreference;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.io.StringReader;

/**
 * The logged-in user's account as the backend sends it; the current one is kept as JSON in the
 * user preferences.
 */
public class AccountBase {
    /**
     * Shared by retrieve and persist; changing it would leave accounts already stored under the
     * old key unreadable.
     */
    private static final String ACCOUNT_KEY = "currentAccount";

    @Expose
    private long accountId;
    @Expose
    private String userId;
    @Expose
    private String mail;
    @Expose
    private String name;
    @Expose
    private String surname;
    @Expose
    private String preferredLanguage;
    @Expose
    private boolean newsletterSubscription;
    /**
     * Gson builds AccountBase through its no-argument constructor, so JSON without this field
     * leaves it true.
     */
    @Expose
    private boolean gpsStorageAllowed = true;
    @Expose
    private boolean analyticsTrackingEnabled;
    @Expose
    private LifeviewConfiguration lifeviewConfiguration;
    @Expose
    private TriplogConfiguration triplogConfiguration;

    /**
     * The stored account, or null when no user is logged in.
     */
    public static AccountBase retrieve(SharedPreferences preferences, Gson gson) {
        // The null default makes an absent key read as null, which retrieve passes on as no
        // account.
        final String json = new StringPreference(preferences, ACCOUNT_KEY, null).get();
        return json == null ? null : gson.fromJson(new StringReader(json), AccountBase.class);
    }

    public void persist(SharedPreferences preferences, Gson gson) {
        // Writes the whole object and replaces any previously stored account; nothing is merged.
        new StringPreference(preferences, ACCOUNT_KEY, null).set(gson.toJson(this, AccountBase.class));
    }

    public long getAccountId() {
        return accountId;
    }

    public String getUserId() {
        return userId;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public boolean isNewsletterSubscription() {
        return newsletterSubscription;
    }

    public void setNewsletterSubscription(boolean newsletterSubscription) {
        this.newsletterSubscription = newsletterSubscription;
    }

    public boolean isGpsStorageAllowed() {
        return gpsStorageAllowed;
    }

    public void setGpsStorageAllowed(boolean gpsStorageAllowed) {
        this.gpsStorageAllowed = gpsStorageAllowed;
    }

    public boolean isAnalyticsTrackingEnabled() {
        return analyticsTrackingEnabled;
    }

    public void setAnalyticsTrackingEnabled(boolean analyticsTrackingEnabled) {
        this.analyticsTrackingEnabled = analyticsTrackingEnabled;
    }

    public LifeviewConfiguration getLifeviewConfiguration() {
        return lifeviewConfiguration;
    }

    public void setLifeviewConfiguration(LifeviewConfiguration lifeviewConfiguration) {
        this.lifeviewConfiguration = lifeviewConfiguration;
    }

    public TriplogConfiguration getTriplogConfiguration() {
        return triplogConfiguration;
    }

    public void setTriplogConfiguration(TriplogConfiguration triplogConfiguration) {
        this.triplogConfiguration = triplogConfiguration;
    }

    /**
     * Trips are recorded with a route unless the account's triplog configuration forbids it.
     */
    public boolean isRouteRecordingAllowed() {
        // When a configuration is present, its isAllowed flag alone decides.
        return triplogConfiguration == null || triplogConfiguration.isAllowed();
    }

    public boolean canUserHaveStartEnd() {
        // Both switches must allow it. A configuration with isAllowed true and isStartEndAllowed
        // false gives false, and no configuration gives true.
        return isRouteRecordingAllowed() && (triplogConfiguration == null || triplogConfiguration.isStartEndAllowed());
    }

    /**
     * Same pattern with isRouteAllowed: isAllowed false gives false even when the route flag is
     * true, because isRouteRecordingAllowed is checked first.
     */
    public boolean isFullRouteTrackingEnabled() {
        return isRouteRecordingAllowed() && (triplogConfiguration == null || triplogConfiguration.isRouteAllowed());
    }
}
