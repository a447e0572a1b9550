/*
 * Function that ignores its input and reports whether the manager's current mode is MANUAL; it is
 * false while no trip mode is set.
 */
package com.bosch.CDLSDK.managers.trip;

import com.bosch.CDLSDK.model.trip.TripMode;

import rx.functions.Func1;

public final class ManualModeCheck implements Func1 {
    private final TripManager manager;

    private ManualModeCheck(TripManager manager) {
        this.manager = manager;
    }

    public static ManualModeCheck create(TripManager manager) {
        return new ManualModeCheck(manager);
    }

    @Override
    public final Object call(Object __ingored) {
        return manager.mode == TripMode.MANUAL;
    }
}
