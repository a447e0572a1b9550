package de.velleren.connected.setup;

import rx.functions.Action0;

/**
 * An Action0 bound to one activity. Calling it runs the activity's access$800 hook with no
 * arguments.
 */
final class ManualVehicleIdentActivity$$Lambda$1 implements Action0 {
    private final ManualVehicleIdentActivity activity;

    private ManualVehicleIdentActivity$$Lambda$1(ManualVehicleIdentActivity manualVehicleIdentActivity) {
        this.activity = manualVehicleIdentActivity;
    }

    public static ManualVehicleIdentActivity$$Lambda$1 create(ManualVehicleIdentActivity manualVehicleIdentActivity) {
        return new ManualVehicleIdentActivity$$Lambda$1(manualVehicleIdentActivity);
    }

    @Override
    public final void call() {
        // The hook is reached through a synthetic accessor, which suggests a private member of the
        // activity.
        ManualVehicleIdentActivity.access$800(this.activity);
    }
}
