/*
 * Contract for a view that, beyond ActivityHandler, shows a garage and a single vehicle.
 */
package de.velleren.connected.garage.upgradecar;

import com.bosch.CDLSDK.model.cars.Garage;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;

import de.velleren.connected.ActivityHandler;

interface UpgradeCarViewInterface extends ActivityHandler {

    void showGarage(Garage garage);

    void showVehicle(Vehicle vehicle);
}
