package de.velleren.connected.garage.overview;

import android.util.Pair;

import com.bosch.CDLSDK.model.trip.TripState;

import rx.functions.Func1;

final class GarageOverviewPresenter$$Lambda$7 implements Func1 {
    private static final GarageOverviewPresenter$$Lambda$7 instance = new GarageOverviewPresenter$$Lambda$7();

    private GarageOverviewPresenter$$Lambda$7() {
    }

    public static GarageOverviewPresenter$$Lambda$7 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // True only when the pair's first value is TripState.STOPPED. Identity comparison suffices
        // for an enum constant.
        return Boolean.valueOf(((Pair) obj).first == TripState.STOPPED);
    }
}
