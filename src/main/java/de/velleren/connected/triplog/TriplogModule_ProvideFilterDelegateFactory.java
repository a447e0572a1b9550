/*
 * Produces the overview filter delegate from a TriplogModule instance each time `get` is called.
 * `create` wraps the module, and `get` asks it for a delegate and rejects a null result.
 */
package de.velleren.connected.triplog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.triplog.overview.OverviewFiltersDelegate;

public final class TriplogModule_ProvideFilterDelegateFactory implements Factory {
    private static boolean assertionsDisabled = !TriplogModule_ProvideFilterDelegateFactory.class.desiredAssertionStatus();
    private final TriplogModule module;

    @Override
    public final Object get() {
        // No caching here: each get builds a fresh delegate via the module. A null result is
        // turned into a NullPointerException with the given message.
        return (OverviewFiltersDelegate) Preconditions.checkNotNull(this.module.createFilterDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private TriplogModule_ProvideFilterDelegateFactory(TriplogModule module) {
        // The module null check runs only with assertions enabled; otherwise a null module fails
        // later inside `get`.
        if (!assertionsDisabled) {
            if (module == null) {
                throw new AssertionError();
            }
        }
        this.module = module;
    }

    public static TriplogModule_ProvideFilterDelegateFactory create(TriplogModule module) {
        return new TriplogModule_ProvideFilterDelegateFactory(module);
    }
}
