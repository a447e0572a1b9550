package de.velleren.connected.setup.vehicle_detection;

import android.app.Activity;
import android.widget.Toast;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.internal.webservice.interceptor.TenantInformation;

import de.velleren.connected.R;

/**
 * Small checks shared by the vehicle detection screens.
 */
public final class VehicleDetectionUtils {

    /**
     * Only static helpers, so no instances are made.
     */
    private VehicleDetectionUtils() {
    }

    /** True when the user's tenant identifies vehicles by their licence plate. */
    public static boolean hasLicensePlate(AccountProvider accountProvider) {
        TenantInformation tenantInformation = accountProvider.getTenantConfiguration();
        // A null tenant configuration counts as a tenant without licence plate ident.
        return tenantInformation != null && tenantInformation.hasLicensePlate;
    }

    /**
     * Tells the user that the licence plate ident found nothing, when the screen was started after
     * such a search ("no_result_found_for_license_plate_number").
     */
    public static void showNoResultToast(Activity activity) {
        // The extra defaults to false, so a screen started without it shows no toast.
        if (activity.getIntent().getBooleanExtra("no_result_found_for_license_plate_number", false)) {
            Toast.makeText(activity, R.string.license_plate_ident_no_result, Toast.LENGTH_LONG).show();
        }
    }
}
