/*
 * Sets the DiaxSwitcher from the stored garage vehicle: on when HasDongle.check accepts it, off
 * otherwise. Nothing changes when no vehicle id is stored, when no garage vehicle is returned, or
 * when it has no connected vehicle.
 */
package de.velleren.connected.utils;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.tools.HasDongle;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

public class SetupInitalDiaxState {
    public static void applyDiaxState(SharedPreferences sharedPreferences, GarageProvider garageProvider, DiaxSwitcher diaxSwitcher) {
        if (GarageVehicle.retrieveId(sharedPreferences) != null) {
            GarageVehicle garageVehicleSimple = garageProvider.getGarageVehicleSimple();
            if (garageVehicleSimple != null && garageVehicleSimple.getConnectedVehicle() != null) {
                if (HasDongle.check(garageVehicleSimple)) {
                    diaxSwitcher.turnOn();
                } else {
                    diaxSwitcher.turnOff();
                }
            }
        }
    }
}
