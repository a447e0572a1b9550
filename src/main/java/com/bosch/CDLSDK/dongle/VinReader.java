/*
 * Turns the dongle's "/vin" JSON reply into a VIN string. In demo mode it substitutes a configured
 * demo VIN, and it falls back to the not-supported marker when OBD2 is off or the VIN is invalid.
 * It also holds the process-wide not-supported flag that ManualVinStatusManager sets.
 */
package com.bosch.CDLSDK.dongle;

import android.text.TextUtils;

import com.bosch.CDLSDK.tools.properties.SDKProperties;
import com.bosch.diax.controller.api.IData;
import com.bosch.diax.divaa.obd2.VinUtils;
import com.bosch.mome.cdl.sdk.requests.Requests;

import javax.inject.Inject;

public class VinReader {
    public static final String VIN_NOT_SUPPORTED = "-----------------";
    /**
     * Static, so it is shared by every reader and set from outside through
     * setNotSupportedAvailable.
     */
    private static boolean notSupported = true;
    private String cachedDemoVin;
    /**
     * Decided once per reader at construction; changing the OBD2 setting later has no effect on an
     * existing reader.
     */
    private final boolean obd2Used = new Requests().isObd2used();
    private final SDKProperties properties;

    @Inject
    VinReader(SDKProperties properties) {
        this.properties = properties;
    }

    public static void setNotSupportedAvailable(boolean available) {
        notSupported = available;
    }

    public static boolean notSupportedAvailable() {
        return notSupported;
    }

    public String getVin(String deviceId, IData data) {
        if (!this.obd2Used) {
            return VIN_NOT_SUPPORTED;
        }
        // Null means the reply is not a VIN reply or is empty. This is different from the
        // not-supported marker.
        if (!"/vin".equals(deviceId) || data == null || data.getJson(deviceId) == null) {
            return null;
        }
        String vin = data.getJson(deviceId).getString("vin");
        // In demo mode the placeholder VIN is replaced by the configured demo VIN
        if (DongleManager.isDemoMode() && "12345678901234567".equals(vin)) {
            // Loaded from the demoVIN property on first use, and loaded again while the cached
            // value stays empty.
            if (TextUtils.isEmpty(this.cachedDemoVin)) {
                this.cachedDemoVin = this.properties.getStringProperty("demoVIN").getValue();
            }
            return this.cachedDemoVin;
        }
        String normalizedVin = VinUtils.normalizeVin(vin);
        // The VIN is accepted only if it has exactly 17 valid characters after normalizing;
        // otherwise the not-supported marker is returned.
        if (VinUtils.countVinValidChars(normalizedVin) == 17) {
            return normalizedVin;
        }
        return VIN_NOT_SUPPORTED;
    }
}
