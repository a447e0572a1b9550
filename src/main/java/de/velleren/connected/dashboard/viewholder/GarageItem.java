/*
 * Dashboard item carrying a garage vehicle and its connection event, passing 100 to the
 * DashboardItem constructor.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;

public final class GarageItem extends DashboardItem {
    GarageVehicle garageVehicle;

    VehicleConnectionEvent connectionEvent;

    public GarageItem(final GarageVehicle vehicle, final VehicleConnectionEvent vehicleEvent) {
        super(100);
        this.garageVehicle = vehicle;
        this.connectionEvent = vehicleEvent;
    }
}
