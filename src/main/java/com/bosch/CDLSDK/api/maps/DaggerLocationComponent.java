/*
 * Assembles the location dependency graph: two adapter factories fetch a Context from the utils
 * component and an AccountProvider from the account component, and both feed the module factory
 * that builds the LocationApi. That module factory is wrapped in a memoizing provider, so
 * provideLocationApi returns the first LocationApi it built instead of a new one on each call.
 */
package com.bosch.CDLSDK.api.maps;

import android.content.Context;

import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dongle.track.LocationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DaggerLocationComponent implements LocationComponent {
    private Provider<LocationApi> locationApiProvider;

    private Factory contextFactory;

    private Factory accountFactory;

    public static Builder newBuilder() {
        return new Builder();
    }

    DaggerLocationComponent(Builder builder) {
        assert builder != null;
        // Each adapter copies its component out of the builder here, so later changes to the
        // builder do not reach this component; the component method itself is called on every
        // get().
        contextFactory = new Factory<Context>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public Context get() {
                return Preconditions.checkNotNull(utilsComponent.ctx(), "Cannot return null from a non-@Nullable component method");
            }
        };
        accountFactory = new Factory<AccountProvider>() {
            private final AccountComponent accountComponent = builder.accountComponent;

            @Override
            public AccountProvider get() {
                return Preconditions.checkNotNull(accountComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // SingleCheck keeps the first result, so the context and account adapters are queried only
        // when that first LocationApi is built.
        this.locationApiProvider = SingleCheck.provider(GpsLocationModule_ProvideLocationApiFactory.create(builder.gpsLocationModule, contextFactory, accountFactory));
    }

    @Override
    public final LocationApi provideLocationApi() {
        return locationApiProvider.get();
    }

    public static final class Builder {
        GpsLocationModule gpsLocationModule;

        AccountComponent accountComponent;

        UtilsComponent utilsComponent;

        private Builder() {
        }

    }

}
