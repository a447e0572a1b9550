package de.velleren.connected.setup;

import rx.functions.Action0;

/**
 * An Action0 bound to one activity. Calling it invokes access$1000 on that activity.
 */
final class ManualVehicleIdentActivity$$Lambda$3 implements Action0 {
    private final ManualVehicleIdentActivity activity;

    private ManualVehicleIdentActivity$$Lambda$3(ManualVehicleIdentActivity manualVehicleIdentActivity) {
        this.activity = manualVehicleIdentActivity;
    }

    public static ManualVehicleIdentActivity$$Lambda$3 create(ManualVehicleIdentActivity manualVehicleIdentActivity) {
        return new ManualVehicleIdentActivity$$Lambda$3(manualVehicleIdentActivity);
    }

    @Override
    public final void call() {
        // The hook is reached through a synthetic accessor, which suggests a private member of the
        // activity.
        ManualVehicleIdentActivity.access$1000(this.activity);
    }
}
