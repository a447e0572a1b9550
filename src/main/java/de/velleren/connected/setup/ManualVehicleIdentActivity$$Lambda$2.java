package de.velleren.connected.setup;

import com.bosch.CDLSDK.model.cars.OptionTypes;

import rx.functions.Action1;

/**
 * An Action1 that captures two ints at creation time. It forwards them, together with the emitted
 * OptionTypes, to access$900.
 */
final class ManualVehicleIdentActivity$$Lambda$2 implements Action1 {
    private final ManualVehicleIdentActivity activity;
    private final int first;
    private final int second;

    private ManualVehicleIdentActivity$$Lambda$2(ManualVehicleIdentActivity manualVehicleIdentActivity, int first, int second) {
        this.activity = manualVehicleIdentActivity;
        this.first = first;
        this.second = second;
    }

    public static ManualVehicleIdentActivity$$Lambda$2 create(ManualVehicleIdentActivity manualVehicleIdentActivity, int first, int second) {
        return new ManualVehicleIdentActivity$$Lambda$2(manualVehicleIdentActivity, first, second);
    }

    @Override
    public final void call(Object obj) {
        // The emitted value is cast to OptionTypes, and any other type throws ClassCastException.
        // The two ints are the values captured at create time, not values read at call time.
        ManualVehicleIdentActivity.access$900(this.activity, this.first, this.second, (OptionTypes) obj);
    }
}
