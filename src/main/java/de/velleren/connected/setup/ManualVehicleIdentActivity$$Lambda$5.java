package de.velleren.connected.setup;

import rx.functions.Action0;

/**
 * An Action0 bound to one activity. Calling it invokes access$1200 on that activity.
 */
final class ManualVehicleIdentActivity$$Lambda$5 implements Action0 {
    private final ManualVehicleIdentActivity activity;

    private ManualVehicleIdentActivity$$Lambda$5(ManualVehicleIdentActivity manualVehicleIdentActivity) {
        this.activity = manualVehicleIdentActivity;
    }

    public static ManualVehicleIdentActivity$$Lambda$5 create(ManualVehicleIdentActivity manualVehicleIdentActivity) {
        return new ManualVehicleIdentActivity$$Lambda$5(manualVehicleIdentActivity);
    }

    @Override
    public final void call() {
        // The hook is reached through a synthetic accessor, which suggests a private member of the
        // activity.
        ManualVehicleIdentActivity.access$1200(this.activity);
    }
}
