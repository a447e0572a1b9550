package com.bosch.CDLSDK.model.prefs;

import android.content.SharedPreferences;

/**
 * One boolean value kept in SharedPreferences under a fixed key, with a default for when it is unset.
 */
public class BooleanPreference {
    private final SharedPreferences preferences;
    private final String key;
    private final boolean defaultValue;

    public BooleanPreference(SharedPreferences preferences, String key) {
        this(preferences, key, false);
    }

    public BooleanPreference(SharedPreferences preferences, String key, boolean defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean get() {
        // Returns defaultValue while the key is unset; a non-boolean value stored under the key
        // makes getBoolean throw ClassCastException.
        return preferences.getBoolean(key, defaultValue);
    }

    public boolean isSet() {
        // Tells a stored false from an unset key, which get cannot.
        return preferences.contains(key);
    }

    public void set(boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

}
