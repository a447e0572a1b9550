package com.bosch.CDLSDK.tools;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.model.prefs.BooleanPreference;

import timber.log.Timber;

/**
 * Static helper with a set of methods to set/get the following parameters:
 * - user status, e.g. "logged successfully", etc.
 */
public final class LoginStatus {
    /**
     * the key for SharedPreferences-based status management.
     */
    private static final String STATUS_KEY = "login_status";

    /**
     * The flag defaults to false when the key was never written.
     */
    public static boolean isLoggedSuccessfully(final SharedPreferences preferences) {
        return new BooleanPreference(preferences, STATUS_KEY, false).get();
    }

    /**
     * The value is persisted under the same key that isLoggedSuccessfully reads.
     */
    public static void setLoggedSuccessfully(final SharedPreferences preferences, final boolean loggedSuccessfully) {
        Timber.tag("NetworkCallToken").d("setLoggedSuccessfully, %s", loggedSuccessfully);
        new BooleanPreference(preferences, STATUS_KEY, false).set(loggedSuccessfully);
    }
}
