/*
 * Builds a LocationApi by calling FusionLocationModule.createLocationApi with a Context and an
 * AccountProvider pulled from two providers. It caches nothing: each get fetches both dependencies
 * again and creates a new instance. Callers wanting a single instance wrap it, as
 * DaggerFusionLocationComponent does with SingleCheck. Instances come only from the static create
 * method.
 */
package com.bosch.mome.cdl.sdk.api;

import android.content.Context;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.dongle.track.LocationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FusionLocationModule_ProvideLocationApiFactory implements Factory<LocationApi> {
    private final FusionLocationModule fusionModule;
    private final Factory<Context> contextProvider;
    private final Factory<AccountProvider> accountProviderSource;

    private FusionLocationModule_ProvideLocationApiFactory(FusionLocationModule fusionModule, Factory<Context> contextProvider, Factory<AccountProvider> accountProviderSource) {
        assert fusionModule != null;
        this.fusionModule = fusionModule;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert accountProviderSource != null;
        this.accountProviderSource = accountProviderSource;
    }

    @Override
    public final LocationApi get() {
        // The Context and AccountProvider are fetched on every call, and a null result from the
        // module throws a NullPointerException with the message.
        return (LocationApi) Preconditions.checkNotNull(this.fusionModule.createLocationApi((Context) this.contextProvider.get(), (AccountProvider) this.accountProviderSource.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The constructor is private, so this is the only way to build the factory, and its arguments
     * are expected to be non-null.
     */
    public static FusionLocationModule_ProvideLocationApiFactory create(FusionLocationModule fusionModule, Factory<Context> contextProvider, Factory<AccountProvider> accountProviderSource) {
        return new FusionLocationModule_ProvideLocationApiFactory(fusionModule, contextProvider, accountProviderSource);
    }
}
