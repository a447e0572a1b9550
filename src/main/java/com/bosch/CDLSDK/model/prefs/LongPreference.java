package com.bosch.CDLSDK.model.prefs;

import android.content.SharedPreferences;

/**
 * One long value kept in SharedPreferences under a fixed key, with a default for when it is unset.
 */
public class LongPreference {
    private final SharedPreferences preferences;
    private final String key;
    private final long defaultValue;

    public LongPreference(SharedPreferences preferences, String key) {
        this(preferences, key, 0L);
    }

    public LongPreference(SharedPreferences preferences, String key, long defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public long get() {
        return preferences.getLong(key, defaultValue);
    }

    public boolean isSet() {
        return preferences.contains(key);
    }

    public void set(long value) {
        // apply writes to disk in the background; get in this process sees the new value at once.
        preferences.edit().putLong(key, value).apply();
    }

    public void delete() {
        // After removal get returns defaultValue and isSet returns false.
        preferences.edit().remove(key).apply();
    }
}
