/*
 * Builds a new TripProvider on every get(), passing it whatever TripManager the wrapped manager
 * factory returns at that moment.
 */
package com.bosch.CDLSDK.api.trip;

import com.bosch.CDLSDK.managers.trip.TripManager;
import com.bosch.CDLSDK.managers.trip.TripManagerModule_ProvideManagerFactory;

import dagger.internal.Factory;

public final class TripProvider_Factory implements Factory {
    /**
     * Only while assertions are enabled for this class does the constructor reject a null manager
     * factory; create() is the only way to build one.
     */
    private static boolean assertionsDisabled = !TripProvider_Factory.class.desiredAssertionStatus();
    private final TripManagerModule_ProvideManagerFactory tripManagerProvider;

    @Override
    public final Object get() {
        return new TripProvider((TripManager) this.tripManagerProvider.get());
    }

    private TripProvider_Factory(TripManagerModule_ProvideManagerFactory tripManagerProvider) {
        if (!assertionsDisabled) {
            if (tripManagerProvider == null) {
                throw new AssertionError();
            }
        }
        this.tripManagerProvider = tripManagerProvider;
    }

    public static TripProvider_Factory create(TripManagerModule_ProvideManagerFactory tripManagerProvider) {
        return new TripProvider_Factory(tripManagerProvider);
    }
}
