/*
 * View contract for the vehicle-switch screen, driven by the Rx actions in this package: garage
 * and vehicle display, connection updates, and a progress dialog shown and hidden around switcher
 * waits.
 */
package de.velleren.connected.garage.switchcar;

import com.bosch.CDLSDK.model.cars.Garage;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;

import de.velleren.connected.ActivityHandler;

public interface SwitchCarViewInterface extends ActivityHandler {

    void showProgressDialog();

    void showGarage(Garage garage);

    void showVehicle(GarageVehicle garageVehicle);

    void showSelectedVehicle(GarageVehicle vehicle);

    void onVehicleConnectionChanged(VehicleConnectionEvent vehicleConnectionEvent);

    void hideProgressDialog();
}
