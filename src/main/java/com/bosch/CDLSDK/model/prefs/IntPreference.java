package com.bosch.CDLSDK.model.prefs;

import android.content.SharedPreferences;

/**
 * One int value kept in SharedPreferences under a fixed key, with a default for when it is unset.
 */
public class IntPreference {
    private final SharedPreferences preferences;
    private final String key;
    private final int defaultValue;

    public IntPreference(SharedPreferences preferences, String key) {
        this(preferences, key, 0);
    }

    public IntPreference(SharedPreferences preferences, String key, int defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public int get() {
        // Returns defaultValue while the key is unset; a non-int value stored under the key makes
        // getInt throw ClassCastException.
        return preferences.getInt(key, defaultValue);
    }



}
