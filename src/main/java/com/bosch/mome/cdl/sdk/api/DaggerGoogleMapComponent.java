/*
 * Injects a map converter into CDMap and GoogleTileGenerator and hands out a map web service and
 * two converters. initialize builds every provider once, in order. The from-SDK converter factory
 * is created first because both members injectors and fromSDK() share it. The Retrofit adapter
 * reads from the UtilsComponent and feeds the web service factory. None of these providers is
 * wrapped in a caching provider, so each accessor call goes through its module factory again.
 * Construction must go through Builder.build, which checks the required dependencies.
 */
package com.bosch.mome.cdl.sdk.api;

import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.services.webservice.MapWebservice;
import com.bosch.CDLSDK.model.misc.Converter;
import com.bosch.mome.cdl.sdk.internal.GoogleTileGenerator;
import com.bosch.mome.cdl.sdk.internal.GoogleTileGenerator_MembersInjector;
import com.bosch.mome.cdl.sdk.internal.MapModule;
import com.bosch.mome.cdl.sdk.internal.MapModule_ProvideFromSDKConverterFactory;
import com.bosch.mome.cdl.sdk.internal.MapModule_ProvideToSDKConverterFactory;
import com.bosch.mome.cdl.sdk.internal.MapModule_ProvideWebServiceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DaggerGoogleMapComponent implements GoogleMapComponent {
    private MapModule_ProvideFromSDKConverterFactory provideFromSDKConverterProvider;
    private CDMap_MembersInjector cdMapMembersInjector;
    private GoogleTileGenerator_MembersInjector googleTileGeneratorMembersInjector;
    private Factory<Retrofit> retrofitProvider;
    private MapModule_ProvideWebServiceFactory provideWebServiceProvider;
    private MapModule_ProvideToSDKConverterFactory provideToSDKConverterProvider;

    DaggerGoogleMapComponent(Builder builder, byte b) {
        this(builder);
    }

    private DaggerGoogleMapComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder newBuilder() {
        return new Builder((byte) 0);
    }

    private void initialize(final Builder builder) {
        this.provideFromSDKConverterProvider = MapModule_ProvideFromSDKConverterFactory.create(builder.mapModule);
        // CDMap and GoogleTileGenerator receive the same converter provider, so changing it
        // affects both injectors and fromSDK().
        this.cdMapMembersInjector = CDMap_MembersInjector.create(this.provideFromSDKConverterProvider);
        this.googleTileGeneratorMembersInjector = GoogleTileGenerator_MembersInjector.create(this.provideFromSDKConverterProvider);
        // The UtilsComponent is captured when initialize runs, and retrofit() is called again on
        // every get rather than being cached.
        this.retrofitProvider = new Factory<Retrofit>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public Retrofit get() {
                // A null Retrofit from the UtilsComponent fails here with a NullPointerException
                // rather than inside the web service factory.
                return (Retrofit) Preconditions.checkNotNull(this.utilsComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.provideWebServiceProvider = MapModule_ProvideWebServiceFactory.create(builder.mapModule, this.retrofitProvider);
        this.provideToSDKConverterProvider = MapModule_ProvideToSDKConverterFactory.create(builder.mapModule);
    }

    @Override
    public final void inject(CDMap cdMap) {
        // The injectors only fill members of an object that already exists, so callers construct
        // the CDMap themselves and then pass it here.
        this.cdMapMembersInjector.injectMembers(cdMap);
    }

    @Override
    public final void inject(GoogleTileGenerator gtg) {
        this.googleTileGeneratorMembersInjector.injectMembers(gtg);
    }

    @Override
    public final MapWebservice WEBSERVICE() {
        // Each call asks the web service factory again with the current Retrofit from
        // UtilsComponent.
        return (MapWebservice) this.provideWebServiceProvider.get();
    }

    @Override
    public final Converter toSDK() {
        return (Converter) this.provideToSDKConverterProvider.get();
    }

    @Override
    public final Converter fromSDK() {
        return (Converter) this.provideFromSDKConverterProvider.get();
    }

    public static final class Builder {
        /**
         * Both components are public so callers can assign them directly before calling build.
         */
        public GarageComponent garageComponent;
        public UtilsComponent utilsComponent;
        private MapModule mapModule;

        Builder(byte b) {
            this();
        }

        private Builder() {}

        /**
         * A missing MapModule gets a default instance, but a missing UtilsComponent or
         * GarageComponent makes build throw IllegalStateException naming the missing type.
         */
        public final DaggerGoogleMapComponent build() {
            if (mapModule == null) {
                mapModule = new MapModule();
            }
            if (utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            if (garageComponent == null) {
                throw new IllegalStateException(GarageComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerGoogleMapComponent(this, (byte) 0);
        }
    }
}
