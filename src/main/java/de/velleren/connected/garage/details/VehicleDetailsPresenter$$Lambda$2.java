package de.velleren.connected.garage.details;

import android.util.Pair;

import rx.functions.Func1;

/**
 * Holds no state, so a single shared instance serves every caller.
 */
final /* synthetic */ class VehicleDetailsPresenter$$Lambda$2 implements Func1 {
    private static final VehicleDetailsPresenter$$Lambda$2 instance = new VehicleDetailsPresenter$$Lambda$2();

    private VehicleDetailsPresenter$$Lambda$2() {
    }

    public static VehicleDetailsPresenter$$Lambda$2 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Maps each trip-state pair to whether a trip is running.
        return VehicleDetailsPresenter.isTripRunning((Pair) obj);
    }
}
