/*
 * Holds a tenant's server, contact, fuel price and web view settings, and picks one of several
 * environment configurations by looking at the server URL. The package-private constructor is
 * reached through TenantInformationBuilder.build(). It stores the raw inputs and derives
 * baseGateway, apiToken, version and webViewBaseUrl from the option list that substring matching
 * on serverUrl selects. saveTenant and loadTenant share the "TENANT" preference, and loadTenant
 * reads it as Gson JSON of this class. Gson fills the fields straight from that JSON, so the
 * selection logic does not run again on load. A builder made from an existing instance carries
 * over only the raw inputs, and build() derives the computed fields afresh.
 */
package com.bosch.CDLSDK.internal.webservice.interceptor;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.model.prefs.StringPreference;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@SuppressWarnings("PublicField")
public final class TenantInformation {
    @Expose private final String serverUrl;
    @Expose private final String baseGateway;
    @Expose final String apiToken;
    @Expose public final String tenant;
    @Expose public final String phone;
    @Expose public final String email;
    @Expose private final String version;
    @Expose public final boolean hasLicensePlate;
    @Expose public final String webViewBaseUrl;
    @Expose public final double[] defaultFuelPrice;
    @Expose public final String localeData;

    // Five option lists (default, int, dev, uat, prelive); each holds base gateway, api token, web view url and version
    @Expose public final List<List<String>> configurationOptions;

    /**
     * serverUrl must be non-null, configurationOptions must reach the selected index, and the
     * selected list needs at least four strings, otherwise contains or get throws.
     */
    TenantInformation(final String serverUrl, final String tenant, final String phone, final String email, final String localeData, final boolean hasLicensePlate, final double[] defaultFuelPrice, final List<List<String>> configurationOptions) {
        this.serverUrl = serverUrl;
        this.tenant = tenant;
        this.phone = phone;
        this.email = email;
        this.hasLicensePlate = hasLicensePlate;
        this.defaultFuelPrice = defaultFuelPrice;
        this.configurationOptions = configurationOptions;
        this.localeData = localeData;

        // Pick the option list that matches the environment named in the server url
        final List<String> selectedConfig;
        // The checks run in this order and the first match wins, so a URL holding both
        // "gateway-int" and "prelive" takes index 1. A URL containing "gateway-uat" selects index
        // 3, and one that matches nothing selects index 0.
        if (serverUrl.contains("gateway-int")) {
            selectedConfig = configurationOptions.get(1);
        } else if (serverUrl.contains("gateway-dev")) {
            selectedConfig = configurationOptions.get(2);
        } else if (serverUrl.contains("gateway-uat")) {
            selectedConfig = configurationOptions.get(3);
        } else if (serverUrl.contains("prelive")) {
            selectedConfig = configurationOptions.get(4);
        } else {
            selectedConfig = configurationOptions.get(0);
        }

        this.baseGateway = selectedConfig.get(0);
        this.apiToken = selectedConfig.get(1);
        // version must be set before the next line, which reads it to decide whether to append it.
        this.version = selectedConfig.get(3);
        // Example: option URL "w", tenant "t" and version "v2" give "w/t/v2"; a null or empty
        // version gives "w/t".
        this.webViewBaseUrl = selectedConfig.get(2) + "/" + tenant + ((version != null && !version.isEmpty()) ? "/" + version  : "");
    }

    /**
     * Stores the given string unchanged; loadTenant later parses this same value as JSON of this
     * class.
     */
    public static void saveTenant(final SharedPreferences sharedPreferences, final String tenant) {
        new StringPreference(sharedPreferences, "TENANT", null).set(tenant);
    }

    public static TenantInformation loadTenant(final SharedPreferences sharedPreferences, final Gson gson) {
        final TenantInformation tenantInformation;
        final StringPreference serverUrlPref = new StringPreference(sharedPreferences, "TENANT", null);

        try {
            // If no value is stored, null is passed to Gson, which returns null, so the caller
            // gets null and the key is left alone.
            tenantInformation = gson.fromJson(serverUrlPref.get(), TenantInformation.class);
        } catch (final JsonSyntaxException | IllegalStateException e) {
            Timber.d(e, "Error occurred during tenant information retrieval!", new Object[0]);
            serverUrlPref.delete();
            return null;
        } catch (final Exception e) {
            Timber.d(e, "Other exception occurred, while trying to retrieve tenant!", new Object[0]);
            return null;
        }

        return tenantInformation;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[tenant=" + tenant + ", apiToken=" + apiToken + ",phone=" + phone + ",hasLicensePlate=" + hasLicensePlate + ", webViewUrl=" + webViewBaseUrl + ", localeData=" + localeData + "]";
    }

    @SuppressWarnings("PublicInnerClass")
    public static class TenantInformationBuilder {

        public String serverUrl;
        public String tenant;
        public String phone;
        public String email;
        public boolean hasLicensePlate;
        public double[] defaultFuelPrice;
        private List<List<String>> configurationOptions;
        public String localeData;

        /**
         * Copies only the raw inputs, and the option list and price array are shared by reference
         * rather than copied. build() then derives the environment fields again from serverUrl.
         */
        public TenantInformationBuilder(final TenantInformation tenantInformation) {
            this.serverUrl = tenantInformation.serverUrl;
            this.tenant = tenantInformation.tenant;
            this.phone = tenantInformation.phone;
            this.email = tenantInformation.email;
            this.localeData = tenantInformation.localeData;
            this.hasLicensePlate = tenantInformation.hasLicensePlate;
            this.defaultFuelPrice = tenantInformation.defaultFuelPrice;
            this.configurationOptions = tenantInformation.configurationOptions;
        }

        public TenantInformationBuilder() { }

        /**
         * Replaces any earlier list with a new one whose indices 0 to 4 follow the environment
         * order the constructor selects from.
         */
        public final TenantInformationBuilder setConfigurationOptions(final List<String> fallback, final List<String> integration, final List<String> dev, final List<String> uat, final List<String> prelive) {
            this.configurationOptions = new ArrayList<>();

            this.configurationOptions.add(0, fallback);
            this.configurationOptions.add(1, integration);
            this.configurationOptions.add(2, dev);
            this.configurationOptions.add(3, uat);
            this.configurationOptions.add(4, prelive);

            return this;
        }

        /**
         * If neither setConfigurationOptions nor the copy constructor ran, the list is null and
         * the constructor throws when it selects an option.
         */
        public final TenantInformation build() {
            return new TenantInformation(serverUrl, tenant, phone, email, localeData, hasLicensePlate, defaultFuelPrice, configurationOptions);
        }
    }
}
