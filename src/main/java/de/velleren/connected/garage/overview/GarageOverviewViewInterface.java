/*
 * Contract the presenter uses to update the garage overview screen; it extends ActivityHandler and
 * adds one callback for each state the presenter can show.
 */
package de.velleren.connected.garage.overview;

import com.bosch.CDLSDK.model.cars.Garage;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;

import de.velleren.connected.ActivityHandler;

public interface GarageOverviewViewInterface extends ActivityHandler {
    void showDongleRequiredMessage();

    void showEmptyGarage();

    void showGarage(Garage garage);

    void showVehicleConnectionEvent(VehicleConnectionEvent vehicleConnectionEvent);

    void showVehicleOptions(GarageVehicle garageVehicle);
}
