/*
 * Builds RecorderManager instances for Dagger from a database provider and a properties provider,
 * and creates a new manager on every get call.
 */
package com.bosch.CDLSDK.recorder;

import com.bosch.CDLSDK.tools.properties.SDKProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecorderManager_Factory implements Factory<RecorderManager> {
    private final Provider<SDKProperties> propertiesProvider;

    private final Provider<RecorderDatabase> databaseProvider;

    public RecorderManager_Factory(
            Provider<RecorderDatabase> databaseProvider,
            Provider<SDKProperties> propertiesProvider) {
        // Java assertions run only when they are enabled, so a null provider can otherwise pass
        // here and fail later in get.
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert propertiesProvider != null;
        this.propertiesProvider = propertiesProvider;
    }

    @Override
    public RecorderManager get() {
        // Each call asks both providers, so whether the database is shared depends on how the
        // RecorderDatabase provider is bound.
        return new RecorderManager(databaseProvider.get(), propertiesProvider.get());
    }

    public static Factory<RecorderManager> create(
            Provider<RecorderDatabase> databaseProvider,
            Provider<SDKProperties> propertiesProvider) {
        return new RecorderManager_Factory(databaseProvider, propertiesProvider);
    }
}
