/*
 * Decides whether a vehicle counts as having a dongle. Its connected vehicle must exist and carry
 * a dongle id that is neither null, empty nor the string "0".
 */
package com.bosch.CDLSDK.tools;

import android.text.TextUtils;

import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.cars.GarageVehicle;

public final class HasDongle {
    /**
     * A null garage vehicle or a missing connected vehicle gives false rather than throwing.
     */
    public static boolean check(final GarageVehicle garageVehicle) {
        return garageVehicle != null
                && null != garageVehicle.getConnectedVehicle()
                && !TextUtils.isEmpty(garageVehicle.getConnectedVehicle().getDongleId())
                && !"0".equals(garageVehicle.getConnectedVehicle().getDongleId());
    }

    public static boolean check(final ConnectedVehicle connectedVehicle) {
        return connectedVehicle != null
                && !TextUtils.isEmpty(connectedVehicle.getDongleId())
                && !"0".equals(connectedVehicle.getDongleId());
    }
}
