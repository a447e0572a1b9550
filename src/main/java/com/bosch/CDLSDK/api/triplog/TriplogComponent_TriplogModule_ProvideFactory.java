/*
 * Adapts TriplogModule.provideTriplogProvider to the Factory interface: each get() asks the module
 * for a new TriplogProvider and throws NullPointerException through Preconditions if the module
 * returns null.
 */
package com.bosch.CDLSDK.api.triplog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TriplogComponent_TriplogModule_ProvideFactory implements Factory<TriplogProvider> {
    /**
     * Only while assertions are enabled for this class does the constructor reject a null module;
     * create() is the only way to build this factory.
     */
    private static boolean assertionsDisabled = !TriplogComponent_TriplogModule_ProvideFactory.class.desiredAssertionStatus();
    private final TriplogComponent.TriplogModule module;

    @Override
    public final TriplogProvider get() {
        return (TriplogProvider) Preconditions.checkNotNull(this.module.provideTriplogProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private TriplogComponent_TriplogModule_ProvideFactory(TriplogComponent.TriplogModule module2) {
        if (!assertionsDisabled) {
            if (module2 == null) {
                throw new AssertionError();
            }
        }
        this.module = module2;
    }

    public static TriplogComponent_TriplogModule_ProvideFactory create(TriplogComponent.TriplogModule module2) {
        return new TriplogComponent_TriplogModule_ProvideFactory(module2);
    }
}
