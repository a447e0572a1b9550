/*
 * Factory that turns a Module and a SharedPreferences factory into DownloadContentStrategy
 * instances. create is the only way to construct it. Each get asks the preferences factory for
 * preferences, passes them to Module.provideStrategy and returns the new strategy.
 */
package com.bosch.mome.cdl.sdk;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.dongle.content.DownloadContentStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadContentComponent_Module_StrategyFactory implements Factory<DownloadContentStrategy> {
    private static final boolean assertionsDisabled = (!DownloadContentComponent_Module_StrategyFactory.class.desiredAssertionStatus());
    private final DownloadContentComponent.Module module;
    private final Factory<SharedPreferences> preferencesProvider;

    private DownloadContentComponent_Module_StrategyFactory(DownloadContentComponent.Module module, Factory<SharedPreferences> preferencesProvider) {
        // The null checks on module and preferencesProvider throw AssertionError only when
        // assertions are enabled; otherwise nulls are stored and fail later in get.
        if (assertionsDisabled || module != null) {
            this.module = module;
            if (assertionsDisabled || preferencesProvider != null) {
                this.preferencesProvider = preferencesProvider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public DownloadContentStrategy get() {
        // checkNotNull throws NullPointerException with this message if the module returns null.
        return (DownloadContentStrategy) Preconditions.checkNotNull(this.module.provideStrategy((SharedPreferences) this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DownloadContentComponent_Module_StrategyFactory create(DownloadContentComponent.Module module, Factory<SharedPreferences> preferencesProvider) {
        return new DownloadContentComponent_Module_StrategyFactory(module, preferencesProvider);
    }
}
