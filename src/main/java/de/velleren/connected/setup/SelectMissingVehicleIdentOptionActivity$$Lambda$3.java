package de.velleren.connected.setup;

import rx.functions.Action0;

/**
 * Action holding the activity, so calling it later runs against that same activity instance.
 */
final /* synthetic */ class SelectMissingVehicleIdentOptionActivity$$Lambda$3 implements Action0 {
    private final SelectMissingVehicleIdentOptionActivity arg$1;

    private SelectMissingVehicleIdentOptionActivity$$Lambda$3(SelectMissingVehicleIdentOptionActivity selectMissingVehicleIdentOptionActivity) {
        this.arg$1 = selectMissingVehicleIdentOptionActivity;
    }

    public static SelectMissingVehicleIdentOptionActivity$$Lambda$3 create(SelectMissingVehicleIdentOptionActivity selectMissingVehicleIdentOptionActivity) {
        return new SelectMissingVehicleIdentOptionActivity$$Lambda$3(selectMissingVehicleIdentOptionActivity);
    }

    @Override
    public final void call() {
        // Goes through a static accessor because the target method is private to the activity.
        SelectMissingVehicleIdentOptionActivity.access$1200(this.arg$1);
    }
}
