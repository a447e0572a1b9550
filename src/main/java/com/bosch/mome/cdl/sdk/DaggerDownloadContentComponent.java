/*
 * Wires the download strategy from a UtilsComponent. initialize creates a preferences factory that
 * reads userPrefs from the utils component and a strategy factory that passes those preferences to
 * the Module. The Builder's fields are package-private and set directly, as
 * ContentDownloadingPlugin does, so module and utilsComponent must both be set before the
 * constructor runs.
 */
package com.bosch.mome.cdl.sdk;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.dongle.content.DownloadContentStrategy;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerDownloadContentComponent implements DownloadContentComponent {
    private static final boolean assertionsDisabled = (!DaggerDownloadContentComponent.class.desiredAssertionStatus());
    private Factory preferencesProvider;
    private DownloadContentComponent_Module_StrategyFactory strategyFactory;

    // Supplies the user preferences of the utils component
    class UserPreferencesFactory implements Factory<SharedPreferences> {
        private final UtilsComponent utilsComponent;

        UserPreferencesFactory(Builder builder) {
            this.utilsComponent = builder.utilsComponent;
        }

        public SharedPreferences get() {
            return (SharedPreferences) Preconditions.checkNotNull(this.utilsComponent.userPrefs(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        Module module;
        UtilsComponent utilsComponent;

        private Builder() {
        }
    }

    DaggerDownloadContentComponent(Builder builder) {
        // A null builder raises AssertionError only with assertions enabled; otherwise it reaches
        // initialize and fails on the first field read.
        if (assertionsDisabled || builder != null) {
            initialize(builder);
            return;
        }
        throw new AssertionError();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private void initialize(Builder builder) {
        this.preferencesProvider = new UserPreferencesFactory(builder);
        this.strategyFactory = DownloadContentComponent_Module_StrategyFactory.create(builder.module, this.preferencesProvider);
    }

    /**
     * Each call goes through the factory, so it builds a new strategy from freshly read
     * preferences; nothing is cached.
     */
    public DownloadContentStrategy strategy() {
        return (DownloadContentStrategy) this.strategyFactory.get();
    }
}
