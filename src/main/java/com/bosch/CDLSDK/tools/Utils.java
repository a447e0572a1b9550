package com.bosch.CDLSDK.tools;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.EditText;

import com.google.gson.internal.LinkedTreeMap;

import rx.functions.Func2;

/**
 * Small device helpers shared by the SDK and the app.
 */
public final class Utils {
    /**
     * Merges two JSON maps of one entity: the fields of the second map (the local changes) replace
     * those of the first (the stored or remote state); nested maps are merged the same way.
     */
    @SuppressWarnings("unchecked")
    public static final Func2<LinkedTreeMap, LinkedTreeMap, LinkedTreeMap> MERGE_MAPS = (base, changes) -> {
        // Builds a new map so neither input is changed; nested maps taken over unmerged are
        // shared, not copied.
        LinkedTreeMap merged = new LinkedTreeMap();
        if (base != null) {
            // A null map counts as empty; with both null the result is an empty map.
            merged.putAll(base);
        }
        if (changes != null) {
            for (Object key : changes.keySet()) {
                Object change = changes.get(key);
                Object old = merged.get(key);
                // Only two maps merge; any other change, a list or a null value included, replaces
                // the old value whole. Example: base {a:1, b:{c:2, d:3}}, changes {b:{d:4}, e:5}
                // gives {a:1, b:{c:2, d:4}, e:5}.
                merged.put(key, old instanceof LinkedTreeMap && change instanceof LinkedTreeMap
                        ? Utils.MERGE_MAPS.call((LinkedTreeMap) old, (LinkedTreeMap) change) : change);
            }
        }
        return merged;
    };

    private Utils() {
    }

    /**
     * True when the device has a connected (or connecting) network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    public static float dpToPixel(float dp) {
        // Uses the system display density, e.g. 16 dp at density 2.0 gives 32 px; no rounding.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Shows the error background when {@code error} is set, the normal one otherwise.
     */
    public static void setEditTextBackground(EditText editText, boolean error, int errorBackground, int normalBackground) {
        editText.setBackgroundResource(error ? errorBackground : normalBackground);
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
