// Stand-in for Google Play services (com.google.android.gms), which no registry serves in the version
// the project was written against: only the members the project calls.
package com.google.android.gms.common;

/** Outcome of connecting to Play services; {@link #SUCCESS} is code 0. */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + statusCode + "}";
    }
}
