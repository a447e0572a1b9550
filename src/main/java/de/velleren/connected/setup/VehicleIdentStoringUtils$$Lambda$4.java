package de.velleren.connected.setup;

import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;

import rx.functions.Action1;

/**
 * Action that passes the compatibility lookup result, an array of Vehicle, to onCompatibleVehicles
 * together with the ident, the existing vehicle and the activity captured at creation.
 */
final class VehicleIdentStoringUtils$$Lambda$4 implements Action1 {
    private final VehicleIdentStoringUtils utils;
    private final Vehicle vehicleIdent;
    private final Vehicle existingVehicle;
    private final ManualVehicleIdentActivity activity;

    private VehicleIdentStoringUtils$$Lambda$4(VehicleIdentStoringUtils vehicleIdentStoringUtils, Vehicle vehicle, Vehicle vehicle2, ManualVehicleIdentActivity manualVehicleIdentActivity) {
        this.utils = vehicleIdentStoringUtils;
        this.vehicleIdent = vehicle;
        this.existingVehicle = vehicle2;
        this.activity = manualVehicleIdentActivity;
    }

    public static VehicleIdentStoringUtils$$Lambda$4 create(VehicleIdentStoringUtils vehicleIdentStoringUtils, Vehicle vehicle, Vehicle vehicle2, ManualVehicleIdentActivity manualVehicleIdentActivity) {
        return new VehicleIdentStoringUtils$$Lambda$4(vehicleIdentStoringUtils, vehicle, vehicle2, manualVehicleIdentActivity);
    }

    @Override
    public final void call(Object obj) {
        // Casts the result without checking it. Any result type other than Vehicle[] throws
        // ClassCastException.
        VehicleIdentStoringUtils.onCompatibleVehicles(this.utils, this.vehicleIdent, this.existingVehicle, this.activity, (Vehicle[]) obj);
    }
}
