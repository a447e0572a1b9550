/*
 * Persists an Android Bundle in SharedPreferences by flattening it into entries whose names join
 * the owner key and each bundle key with a separator. Loading rebuilds the bundle by scanning all
 * stored names for that prefix. Nested bundles extend the prefix by one level each, and both
 * set/savePreferencesBundle and get/loadPreferencesBundle recurse the same way. Byte arrays are
 * stored as Base64 text after a marker prefix, and other supported values use native preference
 * types. The string helpers at the end strip the prefix and cut names at the first separator while
 * loading and deleting.
 */
package com.bosch.CDLSDK.model.prefs;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BundlePreference {

    /**
     * Joins the levels of a flattened name: for owner key "settings" and a nested bundle "inner"
     * holding "b", the stored name is "settings§§inner§§b".
     */
    private static final String SAVED_PREFS_BUNDLE_KEY_SEPARATOR = "§§";
    private final SharedPreferences preferences;
    private final String key;
    private static final int INDEX_NOT_FOUND = -1;
    private static final String EMPTY = "";
    /**
     * Marks a stored string as Base64-encoded bytes, so on load any string value that begins with
     * it is decoded rather than returned as text.
     */
    private static final String BYTES_PREFFIX = "BBB_PREFIX";

    public BundlePreference(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public Bundle get() {
        return loadPreferencesBundle(key);
    }

    /**
     * True when a preference exists under the bare key, or when any name starts with the key plus
     * separator, which includes entries of nested bundles.
     */
    public boolean isSet() {
        if (preferences.contains(key)) {
            return true;
        }
        final String bundleKeyPrefix = key + SAVED_PREFS_BUNDLE_KEY_SEPARATOR;
        for (String k : preferences.getAll().keySet()) {
            if (k.startsWith(bundleKeyPrefix)) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("CommitPrefEdits")
    public void set(Bundle newValue) {
        // Each put inside savePreferencesBundle already calls apply on the editor passed here, so
        // entries are committed as they are written.
        savePreferencesBundle(preferences.edit(), key, newValue);
        preferences.edit().apply();
    }

    /**
     * Removes every key in the whole SharedPreferences file, not only those under this key,
     * applying once per key.
     */
    public void clear() {
        final Map<String, ?> allPref = preferences.getAll();
        for (String k : allPref.keySet()) {
            preferences.edit().remove(k).apply();
        }
    }

    public void delete() {
        final Map<String, ?> allSharedPref = preferences.getAll();
        final Iterator<String> prefsKeyIt = allSharedPref.keySet().iterator();
        final String bundleKeyPrefix = key + SAVED_PREFS_BUNDLE_KEY_SEPARATOR;
        while (prefsKeyIt.hasNext()) {
            final String k = prefsKeyIt.next();
            // The remainder after the prefix must contain no further separator, so only direct
            // entries of the top-level bundle are removed; names such as "key§§inner§§b" from
            // nested bundles stay.
            if (k.startsWith(bundleKeyPrefix)
                    && !removeStart(k, bundleKeyPrefix).contains(SAVED_PREFS_BUNDLE_KEY_SEPARATOR)) {
                preferences.edit().remove(k).apply();
            }
        }
    }

    /**
     * Stores each bundle entry under "key§§entryKey"; nested bundles recurse with the extended prefix
     * and byte arrays are stored as Base64 strings marked with a prefix.
     */
    public void savePreferencesBundle(final SharedPreferences.Editor editor, final String key,
            final Bundle bundle) {
        final Iterator<String> keyIt = bundle.keySet().iterator();
        final String prefixKey = key + SAVED_PREFS_BUNDLE_KEY_SEPARATOR;
        while (keyIt.hasNext()) {
            final String bundleKey = keyIt.next();
            final Object obj = bundle.get(bundleKey);
            // A null value removes any earlier entry under that name instead of writing one; value
            // types that match no branch, such as doubles or string arrays, are skipped without
            // error.
            if (obj == null) {
                editor.remove(prefixKey + bundleKey).apply();
            } else if (obj instanceof Integer) {
                editor.putInt(prefixKey + bundleKey, (Integer) obj).apply();
            } else if (obj instanceof Long) {
                editor.putLong(prefixKey + bundleKey, (Long) obj).apply();
            } else if (obj instanceof Boolean) {
                editor.putBoolean(prefixKey + bundleKey, (Boolean) obj).apply();
            } else if (obj instanceof CharSequence) {
                editor.putString(prefixKey + bundleKey, obj.toString()).apply();
            } else if (obj instanceof Bundle) {
                // Recursion adds one level to the prefix; a nested bundle with no entries writes
                // nothing and so is not recreated on load.
                savePreferencesBundle(editor, prefixKey + bundleKey, (Bundle) obj);
            } else if (obj instanceof byte[]) {
                // Encoding and decoding both use Base64.DEFAULT, so the line breaks that flag
                // inserts are accepted again on load and the bytes round-trip.
                editor.putString(prefixKey + bundleKey,
                        BYTES_PREFFIX + Base64.encodeToString((byte[]) obj, Base64.DEFAULT)).apply();
            }
        }
    }

    /**
     * Rebuilds a bundle stored by {@link #savePreferencesBundle}, including nested bundles.
     */
    public Bundle loadPreferencesBundle(final String key) {
        final Bundle bundle = new Bundle();
        // Reads every preference and filters by prefix, so the cost grows with the size of the
        // whole file and is repeated for each nested level.
        final Map<String, ?> pref = preferences.getAll();
        final Iterator<String> keyIt = pref.keySet().iterator();
        final String prefixKey = key + SAVED_PREFS_BUNDLE_KEY_SEPARATOR;
        final Set<String> bundleKeys = new HashSet<>();
        while (keyIt.hasNext()) {
            final String prefKey = keyIt.next();
            if (!prefKey.startsWith(prefixKey)) {
                continue;
            }
            final String bundleKey = removeStart(prefKey, prefixKey);
            // Names with a further separator belong to a nested bundle, and only the first segment
            // is kept, e.g. "inner§§b" yields "inner"; the set keeps one entry per nested bundle
            // however many values it holds.
            if (bundleKey.contains(SAVED_PREFS_BUNDLE_KEY_SEPARATOR)) {
                bundleKeys.add(substringBefore(bundleKey, SAVED_PREFS_BUNDLE_KEY_SEPARATOR));
                continue;
            }
            final Object bundleObj = pref.get(prefKey);
            if (bundleObj == null) {
                continue;
            }
            // Integer, Long and Boolean come back through their own put methods; Float and
            // string-set preferences match no branch and are left out.
            if (bundleObj instanceof Integer) {
                bundle.putInt(bundleKey, (Integer) bundleObj);
                continue;
            }
            if (bundleObj instanceof Long) {
                bundle.putLong(bundleKey, (Long) bundleObj);
                continue;
            }
            if (bundleObj instanceof Boolean) {
                bundle.putBoolean(bundleKey, (Boolean) bundleObj);
                continue;
            }
            if (bundleObj instanceof CharSequence) {
                final String bundleValue = bundleObj.toString();
                if (bundleValue.startsWith(BYTES_PREFFIX)) {
                    bundle.putByteArray(bundleKey,
                            Base64.decode(removeStart(bundleValue, BYTES_PREFFIX), Base64.DEFAULT));
                } else {
                    bundle.putString(bundleKey, bundleValue);
                }
            }
        }
        // Each collected name triggers a fresh load with the extended prefix, e.g.
        // "settings§§inner", which rebuilds that child from its own entries.
        for (final String k : bundleKeys) {
            bundle.putBundle(k, loadPreferencesBundle(prefixKey + k));
        }
        return bundle;
    }

    /**
     * Removes a substring only if it is at the beginning of a source string,
     * otherwise returns the source string.
     *
     * <p>
     * A {@code null} source string will return {@code null}. An empty ("")
     * source string will return the empty string. A {@code null} search string
     * will return the source string.
     * </p>
     */
    public String removeStart(final String str, final String remove) {
        // An empty prefix leaves the string unchanged, so a blank key never shortens a name.
        if (isEmpty(str) || isEmpty(remove)) {
            return str;
        }
        if (str.startsWith(remove)) {
            return str.substring(remove.length());
        }
        return str;
    }

    /**
     * Checks if a CharSequence is empty ("") or null.
     */
    public boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * Gets the substring before the first occurrence of a separator. The
     * separator is not returned.
     */
    public String substringBefore(final String str, final String separator) {
        if (isEmpty(str) || separator == null) {
            return str;
        }
        // An empty separator matches at position zero, hence the empty result; a non-empty
        // separator that is absent returns the whole string.
        if (separator.isEmpty()) {
            return EMPTY;
        }
        final int pos = str.indexOf(separator);
        if (pos == INDEX_NOT_FOUND) {
            return str;
        }
        return str.substring(0, pos);
    }
}
