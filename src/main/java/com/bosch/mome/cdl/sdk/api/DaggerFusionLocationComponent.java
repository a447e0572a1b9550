/*
 * Supplies the fusion-based LocationApi from UtilsComponent and AccountComponent dependencies. The
 * constructor's initialize step wires the providers once: two adapters pull a Context and an
 * AccountProvider from the components held by the Builder, and both feed the module factory for
 * the LocationApi. That factory is wrapped in SingleCheck, so the first provideLocationApi call
 * builds the instance and later calls return the same one. The Builder must be filled before
 * construction, and FusionLocationComponent.Producer does this.
 */
package com.bosch.mome.cdl.sdk.api;

import android.content.Context;

import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dongle.track.LocationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

public final class DaggerFusionLocationComponent implements FusionLocationComponent {
    private Factory<Context> contextProvider;
    private Factory<AccountProvider> accountProviderSource;
    private Provider<LocationApi> provideLocationApiProvider;

    /**
     * Package-visible entry point used by Producer; the byte argument only separates it from the
     * private constructor.
     */
    DaggerFusionLocationComponent(Builder builder, byte b) {
        this(builder);
    }

    private DaggerFusionLocationComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder newBuilder() {
        return new Builder((byte) 0);
    }

    private void initialize(final Builder builder) {
        this.contextProvider = new Factory<Context>() {
            // The component is captured when initialize runs, so reassigning the builder field
            // afterwards has no effect on this provider.
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public Context get() {
                // A null Context fails here with a NullPointerException instead of reaching
                // FusionLocationPooler.
                return (Context) Preconditions.checkNotNull(this.utilsComponent.ctx(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.accountProviderSource = new Factory<AccountProvider>() {
            private final AccountComponent accountComponent = builder.accountComponent;

            @Override
            public AccountProvider get() {
                return (AccountProvider) Preconditions.checkNotNull(this.accountComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // SingleCheck caches the first result, so the Context and AccountProvider adapters are
        // queried only on that first call.
        this.provideLocationApiProvider = SingleCheck.provider(FusionLocationModule_ProvideLocationApiFactory.create(builder.fusionLocationModule, this.contextProvider, this.accountProviderSource));
    }

    @Override
    public final LocationApi provideLocationApi() {
        return this.provideLocationApiProvider.get();
    }

    // Populated and validated by FusionLocationComponent.Producer.
    public static final class Builder {
        FusionLocationModule fusionLocationModule;
        UtilsComponent utilsComponent;
        AccountComponent accountComponent;

        /**
         * Lets newBuilder create a Builder while the no-argument constructor stays private.
         */
        Builder(byte b) {
            this();
        }

        private Builder() {}
    }
}
