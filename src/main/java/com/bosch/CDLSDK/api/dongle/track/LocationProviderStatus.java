/*
 * Immutable value object that reports a location provider status code, whether the provider is
 * enabled, and an optional payload of any type, with a readable toString for logging.
 */
package com.bosch.CDLSDK.api.dongle.track;

public class LocationProviderStatus {
    public final boolean providerEnabled;
    public final Object payload;
    public final int status;

    /**
     * Status-only form: providerEnabled becomes false and payload becomes null.
     */
    public LocationProviderStatus(int status) {
        this(status, false, null);
    }

    public LocationProviderStatus(int status, boolean isProviderEnabled, Object payload) {
        this.status = status;
        this.providerEnabled = isProviderEnabled;
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "LocationProviderStatus{" +
                "isProviderEnabled=" + providerEnabled +
                ", status=" + status +
                ", payload=" + payload +
                '}';
    }
}
