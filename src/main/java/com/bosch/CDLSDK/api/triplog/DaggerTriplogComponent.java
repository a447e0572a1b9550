/*
 * Assembles the triplog object graph from five external components held in the Builder: utils,
 * account manager, map extension, garage and garage vehicle manager. Each of them is reached
 * through an anonymous Factory that calls the component's accessor on every get() and throws
 * NullPointerException through Preconditions.checkNotNull if it returns null. These factories feed
 * the map manager factory, a single-checked MileageManager provider and the triplog manager
 * factory, which in turn feed the members injector behind inject(). provide() takes a separate
 * path through TriplogModule. The Builder fields must be set before construction, which
 * TriplogComponent.Producer does.
 */
package com.bosch.CDLSDK.api.triplog;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.TriplogManager_Factory;
import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.account.AccountManagerComponent;
import com.bosch.CDLSDK.managers.maps.MapExtensionComponent;
import com.bosch.CDLSDK.managers.maps.MapManager_Factory;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.managers.mileage.MileageManager_Factory;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.webservice.MapWebservice;
import com.bosch.CDLSDK.managers.vehicle.GarageVehicleManager;
import com.bosch.CDLSDK.managers.vehicle.GarageVehicleManagerComponent;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerTriplogComponent implements TriplogComponent {
    private static boolean assertionsDisabled = !DaggerTriplogComponent.class.desiredAssertionStatus();
    private Factory<Database> databaseFactory;
    private Factory<AccountManager> accountManagerFactory;
    private Factory<MapWebservice> mapWebserviceFactory;
    private Factory<GarageProvider> garageProviderFactory;
    private MapManager_Factory mapManagerFactory;
    private Factory<GarageVehicleManager> garageVehicleManagerFactory;
    private Factory<Retrofit> retrofitFactory;
    private Provider<MileageManager> mileageManagerProvider;
    private Factory<SharedPreferences> userPrefsFactory;
    private Factory<Gson> gsonFactory;
    private TriplogManager_Factory triplogManagerFactory;
    private TriplogProvider_MembersInjector triplogProviderMembersInjector;
    private TriplogComponent_TriplogModule_ProvideFactory triplogProvideFactory;

    /**
     * Package-private so TriplogComponent.Producer can construct the component after filling the
     * Builder; the byte argument only selects this overload.
     */
    DaggerTriplogComponent(Builder builder, byte b) {
        this(builder);
    }

    private DaggerTriplogComponent(Builder builder) {
        if (!assertionsDisabled) {
            if (builder == null) {
                throw new AssertionError();
            }
        }
        // Each anonymous factory captures its component when the constructor runs, so the Builder
        // field must already be set here, even though the accessor is only called later, on get().
        this.databaseFactory = new Factory<Database>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Database get() {
                // The accessor is called again on every get(); whether the same Database comes
                // back depends on UtilsComponent.
                return (Database) Preconditions.checkNotNull(this.utilsComponent.db(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.accountManagerFactory = new Factory<AccountManager>() {
            private final AccountManagerComponent accountManagerComponent = builder.accountManagerComponent;

            @Override
            public final AccountManager get() {
                return (AccountManager) Preconditions.checkNotNull(this.accountManagerComponent.getAccountManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.mapWebserviceFactory = new Factory<MapWebservice>() {
            private final MapExtensionComponent mapExtensionComponent = builder.mapExtensionComponent;

            @Override
            public final MapWebservice get() {
                return (MapWebservice) Preconditions.checkNotNull(this.mapExtensionComponent.WEBSERVICE(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.garageProviderFactory = new Factory<GarageProvider>() {
            private final GarageComponent garageComponent = builder.garageComponent;

            @Override
            public final GarageProvider get() {
                return (GarageProvider) Preconditions.checkNotNull(this.garageComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The map manager is built from the webservice, database and garage provider factories, in
        // the order MapManager_Factory.create takes them.
        this.mapManagerFactory = MapManager_Factory.create(this.mapWebserviceFactory, this.databaseFactory, this.garageProviderFactory);
        this.garageVehicleManagerFactory = new Factory<GarageVehicleManager>() {
            private final GarageVehicleManagerComponent garageVehicleManagerComponent = builder.garageVehicleManagerComponent;

            @Override
            public final GarageVehicleManager get() {
                return (GarageVehicleManager) Preconditions.checkNotNull(this.garageVehicleManagerComponent.getGarageVehicleManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.retrofitFactory = new Factory<Retrofit>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Retrofit get() {
                return (Retrofit) Preconditions.checkNotNull(this.utilsComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // SingleCheck makes the first get() create the MileageManager and later calls reuse it, so
        // this component holds one instance.
        this.mileageManagerProvider = SingleCheck.provider(MileageManager_Factory.create(this.retrofitFactory, this.databaseFactory));
        this.userPrefsFactory = new Factory<SharedPreferences>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final SharedPreferences get() {
                return (SharedPreferences) Preconditions.checkNotNull(this.utilsComponent.userPrefs(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.gsonFactory = new Factory<Gson>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Gson get() {
                return (Gson) Preconditions.checkNotNull(this.utilsComponent.webServiceGson(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Every triplog manager dependency is passed as a provider, so nothing is fetched from the
        // external components until a manager is built.
        this.triplogManagerFactory = TriplogManager_Factory.create(this.databaseFactory, this.accountManagerFactory, this.mapManagerFactory, this.garageVehicleManagerFactory, this.mileageManagerProvider, this.userPrefsFactory, this.retrofitFactory, this.gsonFactory);
        // The injector receives the manager, Gson and user preferences factories, which inject()
        // uses to fill an existing TriplogProvider.
        this.triplogProviderMembersInjector = TriplogProvider_MembersInjector.create(this.triplogManagerFactory, this.gsonFactory, this.userPrefsFactory);
        // Unlike the other factories, this one depends only on the module and on none of the
        // factories above.
        this.triplogProvideFactory = TriplogComponent_TriplogModule_ProvideFactory.create(builder.triplogModule);
    }

    /**
     * Returns an empty Builder; it has no setters, so same-package code such as
     * TriplogComponent.Producer assigns its fields directly.
     */
    public static Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public final void inject(TriplogProvider triplogSdk) {
        this.triplogProviderMembersInjector.injectMembers(triplogSdk);
    }

    @Override
    public final TriplogProvider provide() {
        // Each call goes through TriplogModule, which constructs a new TriplogProvider, so
        // repeated calls return different instances.
        return (TriplogProvider) this.triplogProvideFactory.get();
    }

    public static final class Builder {
        MapExtensionComponent mapExtensionComponent;
        TriplogModule triplogModule;
        AccountManagerComponent accountManagerComponent;
        UtilsComponent utilsComponent;
        GarageVehicleManagerComponent garageVehicleManagerComponent;
        GarageComponent garageComponent;

        Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }
}
