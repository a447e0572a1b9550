package de.velleren.connected.setup;

import com.bosch.CDLSDK.model.cars.OptionTypes;

import rx.functions.Action1;

/**
 * An Action1 that captures two ints at creation time. It forwards them, together with the emitted
 * OptionTypes, to access$1100.
 */
final class ManualVehicleIdentActivity$$Lambda$4 implements Action1 {
    private final ManualVehicleIdentActivity activity;
    private final int first;
    private final int second;

    private ManualVehicleIdentActivity$$Lambda$4(ManualVehicleIdentActivity manualVehicleIdentActivity, int first, int second) {
        this.activity = manualVehicleIdentActivity;
        this.first = first;
        this.second = second;
    }

    public static ManualVehicleIdentActivity$$Lambda$4 create(ManualVehicleIdentActivity manualVehicleIdentActivity, int first, int second) {
        return new ManualVehicleIdentActivity$$Lambda$4(manualVehicleIdentActivity, first, second);
    }

    @Override
    public final void call(Object obj) {
        // A non-OptionTypes value throws ClassCastException here. The int values are fixed when
        // create is called.
        ManualVehicleIdentActivity.access$1100(this.activity, this.first, this.second, (OptionTypes) obj);
    }
}
