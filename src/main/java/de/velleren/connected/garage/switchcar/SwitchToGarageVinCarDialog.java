/*
 * Holds the collaborators shared by the switch-car functions and actions, which read its
 * package-private fields directly. garageVehicle may be null, and SwitchDialogFunction then uses
 * the vehicle carried in its pair instead.
 */
package de.velleren.connected.garage.switchcar;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

public class SwitchToGarageVinCarDialog {
    public final GarageProvider garageProvider;
    GarageVehicle garageVehicle;
    DiaxSwitcher diaxSwitcher;
    LiveDongleProvider liveDongleProvider;

    public SwitchToGarageVinCarDialog(GarageProvider garageProvider, DiaxSwitcher diaxSwitcher, GarageVehicle garageVehicle, LiveDongleProvider liveDongleProvider) {
        this.garageProvider = garageProvider;
        this.garageVehicle = garageVehicle;
        this.diaxSwitcher = diaxSwitcher;
        this.liveDongleProvider = liveDongleProvider;

    }
}
