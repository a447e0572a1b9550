package de.velleren.connected.setup;

import rx.functions.Action1;

/**
 * Stateless action shared as a single instance; its argument is ignored.
 */
final /* synthetic */ class SelectMissingVehicleIdentOptionActivity$$Lambda$2 implements Action1 {
    private static final SelectMissingVehicleIdentOptionActivity$$Lambda$2 arg$1 = new SelectMissingVehicleIdentOptionActivity$$Lambda$2();

    private SelectMissingVehicleIdentOptionActivity$$Lambda$2() {
    }

    public static SelectMissingVehicleIdentOptionActivity$$Lambda$2 getInstance() {
        return arg$1;
    }

    @Override
    public final void call(Object obj) {
        // Every emitted value triggers the same static call, whatever its content.
        SelectMissingVehicleIdentOptionActivity.access$1100();
    }
}
