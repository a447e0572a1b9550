/*
 * Adapts GpsLocationModule to a Factory: it holds the module plus the context and account
 * factories, and each get() resolves both dependencies and asks the module for a new LocationApi.
 * Any caching belongs to the caller, such as the SingleCheck wrapper in DaggerLocationComponent.
 */
package com.bosch.CDLSDK.api.maps;

import android.content.Context;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.dongle.track.LocationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class GpsLocationModule_ProvideLocationApiFactory implements Factory {
    private final GpsLocationModule gpsLocationModule;

    private final Factory contextFactory;

    private final Factory accountFactory;

    private GpsLocationModule_ProvideLocationApiFactory(GpsLocationModule gpsLocationModule, Factory contextFactory, Factory accountFactory) {
        assert gpsLocationModule != null;
        this.gpsLocationModule = gpsLocationModule;
        assert contextFactory != null;
        this.contextFactory = contextFactory;
        assert accountFactory != null;
        this.accountFactory = accountFactory;
    }

    public static GpsLocationModule_ProvideLocationApiFactory create(GpsLocationModule gpsLocationModule, Factory contextFactory, Factory accountFactory) {
        return new GpsLocationModule_ProvideLocationApiFactory(gpsLocationModule, contextFactory, accountFactory);
    }

    @Override
    public LocationApi get() {
        // The casts are needed because the fields are raw Factory types; a null from
        // createLocationApi becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(gpsLocationModule.createLocationApi((Context) contextFactory.get(), (AccountProvider) accountFactory.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

}
