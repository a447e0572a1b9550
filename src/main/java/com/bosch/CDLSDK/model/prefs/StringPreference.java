/*
 * Wraps one key of a SharedPreferences file. get falls back to the default while the key is
 * absent, isSet tells absent from stored, and set and delete write through apply.
 */
package com.bosch.CDLSDK.model.prefs;

import android.content.SharedPreferences;

/**
 * One String value kept in SharedPreferences under a fixed key, with a default for when it is unset.
 */
public class StringPreference {
    private final SharedPreferences preferences;
    private final String key;
    private final String defaultValue;

    public StringPreference(SharedPreferences preferences, String key) {
        // Without a default, get returns null for an absent key.
        this(preferences, key, null);
    }

    public StringPreference(SharedPreferences preferences, String key, String defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String get() {
        return preferences.getString(key, defaultValue);
    }

    public boolean isSet() {
        return preferences.contains(key);
    }

    public void set(String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later get in the same process already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void delete() {
        preferences.edit().remove(key).apply();
    }
}
