package de.velleren.connected.setup;

import rx.functions.Action1;

/**
 * Error action for the compatibility lookup. It closes the progress dialog and reports the error
 * through onCompatibilityError.
 */
final class VehicleIdentStoringUtils$$Lambda$5 implements Action1 {
    private final VehicleIdentStoringUtils utils;

    private VehicleIdentStoringUtils$$Lambda$5(VehicleIdentStoringUtils vehicleIdentStoringUtils) {
        this.utils = vehicleIdentStoringUtils;
    }

    public static VehicleIdentStoringUtils$$Lambda$5 create(VehicleIdentStoringUtils vehicleIdentStoringUtils) {
        return new VehicleIdentStoringUtils$$Lambda$5(vehicleIdentStoringUtils);
    }

    @Override
    public final void call(Object obj) {
        VehicleIdentStoringUtils.onCompatibilityError(this.utils, (Throwable) obj);
    }
}
