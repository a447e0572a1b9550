package de.velleren.connected.garage.overview;

import rx.functions.Func1;

/**
 * A single shared instance, since it captures no state.
 */
final class GarageOverviewPresenter$$Lambda$10 implements Func1 {
    private static final GarageOverviewPresenter$$Lambda$10 instance = new GarageOverviewPresenter$$Lambda$10();

    private GarageOverviewPresenter$$Lambda$10() {
    }

    public static GarageOverviewPresenter$$Lambda$10 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Maps every input to false, whatever its value.
        return Boolean.valueOf(false);
    }
}
