/*
 * Assembles the DIAX identification object graph from other SDK components held on the Builder.
 * The constructor wraps several things in factories: the context, user preferences, properties and
 * Retrofit accessors of UtilsComponent, the ConnectedVehicleComponent and FirmwareComponent
 * providers, and the DownloadContentStrategyComponent strategy. The manager factory and the
 * strategy factory feed a members injector used by inject(), while provide() goes through the
 * module factory. The factories defer their calls, so a null value surfaces only when get runs.
 */
package com.bosch.CDLSDK.api.dongle.content;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareComponent;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleComponent;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.managers.DiaxIdentManager_Factory;
import com.bosch.CDLSDK.tools.properties.SDKProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DaggerDiaxIdentComponent implements DiaxIdentComponent {
    private static boolean assertionsDisabled = !DaggerDiaxIdentComponent.class.desiredAssertionStatus();
    private Factory<Context> contextFactory;
    private Factory<SharedPreferences> sharedPreferencesFactory;
    private Factory<ConnectedVehicleProvider> connectedVehicleProviderFactory;
    private Factory<SDKProperties> sdkPropertiesFactory;
    private Factory<Retrofit> retrofitFactory;
    private Factory<FirmwareProvider> firmwareProviderFactory;
    private DiaxIdentManager_Factory diaxIdentManagerFactory;
    private Factory<DownloadContentStrategy> strategyFactory;
    private DiaxIdentProvider_MembersInjector membersInjector;
    private DiaxIdentComponent_DiaxIdentModule_ProvideFactory provideFactory;

    /**
     * All wiring happens inline here. Each factory field is assigned before any factory that takes
     * it as input.
     */
    DaggerDiaxIdentComponent(final Builder builder) {
        if (!assertionsDisabled && builder == null) {
            throw new AssertionError();
        }
        // Each anonymous factory copies its component reference from the builder when it is
        // created, so later changes to the builder do not reach it. A null return from the
        // component throws NullPointerException with the message shown.
        this.contextFactory = new Factory<Context>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Context get() {
                return (Context) Preconditions.checkNotNull(this.utilsComponent.ctx(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.sharedPreferencesFactory = new Factory<SharedPreferences>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final SharedPreferences get() {
                return (SharedPreferences) Preconditions.checkNotNull(this.utilsComponent.userPrefs(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.connectedVehicleProviderFactory = new Factory<ConnectedVehicleProvider>() {
            private final ConnectedVehicleComponent connectedVehicleComponent = builder.connectedVehicleComponent;

            @Override
            public final ConnectedVehicleProvider get() {
                return (ConnectedVehicleProvider) Preconditions.checkNotNull(this.connectedVehicleComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.sdkPropertiesFactory = new Factory<SDKProperties>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final SDKProperties get() {
                return (SDKProperties) Preconditions.checkNotNull(this.utilsComponent.prop(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.retrofitFactory = new Factory<Retrofit>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Retrofit get() {
                return (Retrofit) Preconditions.checkNotNull(this.utilsComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.firmwareProviderFactory = new Factory<FirmwareProvider>() {
            private final FirmwareComponent firmwareComponent = builder.firmwareComponent;

            @Override
            public final FirmwareProvider get() {
                return (FirmwareProvider) Preconditions.checkNotNull(this.firmwareComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Takes six factories in this order: context, shared preferences, connected vehicle
        // provider, SDK properties, Retrofit, firmware provider.
        this.diaxIdentManagerFactory = DiaxIdentManager_Factory.create(this.contextFactory, this.sharedPreferencesFactory, this.connectedVehicleProviderFactory, this.sdkPropertiesFactory, this.retrofitFactory, this.firmwareProviderFactory);
        // Suppose the registered DownloadContentStrategyComponent is a
        // DaggerDownloadContentStrategyComponent built with the default Module. Then this get
        // throws IllegalStateException, because that module supplies no strategy.
        this.strategyFactory = new Factory<DownloadContentStrategy>() {
            private final DownloadContentStrategyComponent downloadContentStrategyComponent = builder.downloadContentStrategyComponent;

            @Override
            public final DownloadContentStrategy get() {
                return (DownloadContentStrategy) Preconditions.checkNotNull(this.downloadContentStrategyComponent.strategy(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The injector asks both factories on every injectMembers call, so each inject() call
        // triggers the strategy lookup at once.
        this.membersInjector = DiaxIdentProvider_MembersInjector.create(this.diaxIdentManagerFactory, this.strategyFactory);
        // provide() does not use the injector directly. The module returns
        // DiaxIdentProvider.getInstance(), and on first use that constructor calls inject on the
        // DiaxIdentComponent registered with SDK.
        this.provideFactory = DiaxIdentComponent_DiaxIdentModule_ProvideFactory.create(builder.diaxIdentModule);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Fills the provider's mDiaxIdentManager and downloadContentStrategy fields; a null argument
     * throws NullPointerException.
     */
    @Override
    public final void inject(DiaxIdentProvider diaxIdentProvider) {
        this.membersInjector.injectMembers(diaxIdentProvider);
    }

    /**
     * Returns the shared singleton from DiaxIdentProvider.getInstance rather than a new instance
     * per call.
     */
    @Override
    public final DiaxIdentProvider provide() {
        return (DiaxIdentProvider) this.provideFactory.get();
    }

    /**
     * The fields are package-private and are filled by DiaxIdentComponent.Producer.create, which
     * also sets the default module.
     */
    public static final class Builder {
        ConnectedVehicleComponent connectedVehicleComponent;
        DiaxIdentComponent.DiaxIdentModule diaxIdentModule;
        DownloadContentStrategyComponent downloadContentStrategyComponent;
        UtilsComponent utilsComponent;
        FirmwareComponent firmwareComponent;
        LiveDongleComponent liveDongleComponent;

        private Builder() {
        }
    }
}
