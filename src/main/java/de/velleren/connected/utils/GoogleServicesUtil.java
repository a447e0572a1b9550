/*
 * Reports whether Google Play services can be used, returning true only for SUCCESS. Optionally
 * shows the library's resolution dialog when the user can fix the problem.
 */
package de.velleren.connected.utils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import de.velleren.connected.BaseActivity;

public final class GoogleServicesUtil {
    public static boolean checkPlayServices(BaseActivity context, boolean showErrorDialog) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int status = googleAPI.isGooglePlayServicesAvailable(context);
        // Any code other than SUCCESS is treated as unavailable.
        if (status != ConnectionResult.SUCCESS) {
            if (showErrorDialog && googleAPI.isUserResolvableError(status)) {
                // 9000 is the request code the dialog's result comes back with.
                googleAPI.getErrorDialog(context, status, 9000).show();
            }
            return false;
        }
        return true;
    }
}
