/*
 * Maps a service type string to the R.drawable field of the same name by reflection, falling back
 * to service_abgas when no such field exists or the lookup fails in any way.
 */
package de.velleren.connected.utils;

import de.velleren.connected.R;

import timber.log.Timber;

public class ServiceTypeIconHelper {

    public static int getServiceIconResId(String type) {
        int resId = findDrawableId(type, "");
        if (resId == 0) {
            resId = R.drawable.service_abgas;
        }
        return resId;
    }

    private static int findDrawableId(String type, String suffix) {
        int resId = 0;
        try {
            resId = R.drawable.class.getField(type + suffix).getInt(null);
        } catch (Exception e) {
            Timber.e(e, "loading image res id failed!");
        }
        return resId;
    }
}
