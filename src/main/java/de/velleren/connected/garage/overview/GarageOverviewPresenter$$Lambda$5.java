package de.velleren.connected.garage.overview;

import android.util.Pair;

import com.bosch.CDLSDK.model.trip.TripState;

import rx.functions.Func2;

final class GarageOverviewPresenter$$Lambda$5 implements Func2 {
    private static final GarageOverviewPresenter$$Lambda$5 instance = new GarageOverviewPresenter$$Lambda$5();

    private GarageOverviewPresenter$$Lambda$5() {
    }

    public static GarageOverviewPresenter$$Lambda$5 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        // False only when the pair's trip state is STOPPED and the second flag is false. Any other
        // trip state gives true regardless of the flag.
        return Boolean.valueOf(((Pair) obj).first != TripState.STOPPED || ((Boolean) obj2).booleanValue());
    }
}
