/*
 * Supplies the trip recorders' dependencies and a set of shared services from fourteen outside
 * components passed in through Builder. initialize wraps component methods in Factory objects,
 * then feeds them to the members injectors for TripRecorderDiax and TripRecorderManual and to the
 * account, map and triplog manager factories, so several consumers share the same provider
 * objects. Callers either hand a recorder to an inject method or fetch a service through a
 * provision method, and each such call goes through a factory's get() again. Every
 * component-backed factory rejects a null result with NullPointerException.
 */
package com.bosch.CDLSDK.managers.trip;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.RecorderComponent;
import com.bosch.CDLSDK.RecorderProvider;
import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostComponent;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingComponent;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorComponent;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.fuel.FuelComponent;
import com.bosch.CDLSDK.api.fuel.FuelProvider;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.maps.LocationComponent;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dongle.track.LocationApi;
import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.internal.webservice.interceptor.ServerSelection;
import com.bosch.CDLSDK.managers.TriplogManager;
import com.bosch.CDLSDK.managers.TriplogManager_Factory;
import com.bosch.CDLSDK.managers.account.AccountManager_Factory;
import com.bosch.CDLSDK.managers.maps.MapExtensionComponent;
import com.bosch.CDLSDK.managers.maps.MapManager_Factory;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.managers.mileage.MileageManagerComponent;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.webservice.MapWebservice;
import com.bosch.CDLSDK.managers.vehicle.GarageVehicleManager;
import com.bosch.CDLSDK.managers.vehicle.GarageVehicleManagerComponent;
import com.bosch.CDLSDK.recorder.RecorderDatabase;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Implements TripRecorderComponent with three inject overloads and seven provision methods.
 */
public final class DaggerTripRecorderComponent implements TripRecorderComponent {
    /**
     * Shared by the diax and manual recorder injectors and by the triplog manager factory.
     */
    private Factory mileageManagerProvider;
    private Factory fuelProvider;
    private Factory recorderProvider;
    private Factory errorProvider;
    private Factory recorderDatabaseProvider;
    /**
     * Although both this field and encryptedPrefsProvider supply SharedPreferences, they are told
     * apart only by the component method called and the argument slot they fill.
     */
    private Factory userPrefsProvider;
    private TripRecorderDiax_MembersInjector tripRecorderDiaxMembersInjector;
    private TripRecorderManual_MembersInjector tripRecorderManualMembersInjector;
    /**
     * Shared by the account, map and triplog manager factories.
     */
    private Factory databaseProvider;
    private Factory encryptedPrefsProvider;
    private Factory gsonProvider;
    private Factory retrofitProvider;
    private Factory serverSelectionProvider;
    /**
     * Unlike the raw Factory fields, these manager factories are typed concretely, and the account
     * and map ones are also passed into triplogManagerFactory as providers.
     */
    private AccountManager_Factory accountManagerFactory;
    private Factory mapWebserviceProvider;
    private Factory garageProviderProvider;
    private MapManager_Factory mapManagerFactory;
    private Factory garageVehicleManagerProvider;
    private TriplogManager_Factory triplogManagerFactory;
    private Factory costProvider;
    private Factory eventBusWriterProvider;
    private Factory accountProvider;
    private Factory drivingProvider;
    private Factory tripProvider;
    private Factory locationApiProvider;
    /**
     * The assert runs only with assertions enabled; build() is the only caller and always passes a
     * non-null builder.
     */
    private DaggerTripRecorderComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Step order is required: every create call captures the provider fields as they stand, so a
     * provider must be assigned above the factory or injector that takes it; moving
     * databaseProvider below accountManagerFactory, for instance, would hand that factory null.
     */
    private void initialize(final Builder builder) {
        this.mileageManagerProvider =
                new Factory<MileageManager>() {
                    // Copies the builder's reference once, when this factory is made, so later
                    // builder changes do not affect it.
                    private final MileageManagerComponent mileageManagerComponent = builder.mileageManagerComponent;

                    @Override
                    public MileageManager get() {
                        // Asks the component on every get() with no caching in this class; a null
                        // return throws NullPointerException carrying the message below.
                        return Preconditions.checkNotNull(mileageManagerComponent.getMileageManager(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Fuel provider from the fuel component; only the diax recorder injector uses it.
        this.fuelProvider =
                new Factory<FuelProvider>() {
                    private final FuelComponent fuelComponent = builder.fuelComponent;

                    @Override
                    public FuelProvider get() {
                        return Preconditions.checkNotNull(fuelComponent.provide(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Recorder provider from recorderComponent.provide(); the diax recorder injector is its
        // one consumer.
        this.recorderProvider =
                new Factory<RecorderProvider>() {
                    private final RecorderComponent recorderComponent = builder.recorderComponent;

                    @Override
                    public RecorderProvider get() {
                        return Preconditions.checkNotNull(recorderComponent.provide(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Error provider; the diax recorder injector is again the only consumer.
        this.errorProvider =
                new Factory<ErrorProvider>() {
                    private final ErrorComponent errorComponent = builder.errorComponent;

                    @Override
                    public ErrorProvider get() {
                        return Preconditions.checkNotNull(errorComponent.provide(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Uses the same recorder component as recorderProvider, but a separate method, provideDB,
        // supplies the database.
        this.recorderDatabaseProvider =
                new Factory<RecorderDatabase>() {
                    private final RecorderComponent recorderComponent = builder.recorderComponent;

                    @Override
                    public RecorderDatabase get() {
                        return Preconditions.checkNotNull(recorderComponent.provideDB(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Read by three consumers: the diax recorder injector, accountManagerFactory and
        // triplogManagerFactory.
        this.userPrefsProvider =
                new Factory<SharedPreferences>() {
                    private final UtilsComponent utilsComponent = builder.utilsComponent;

                    @Override
                    public SharedPreferences get() {
                        return Preconditions.checkNotNull(utilsComponent.userPrefs(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // The arguments are raw Factory types, so the compiler cannot catch a swapped pair; keep
        // this order matched to the injector's create signature.
        this.tripRecorderDiaxMembersInjector =
                TripRecorderDiax_MembersInjector.create(
                        mileageManagerProvider,
                        fuelProvider,
                        recorderProvider,
                        errorProvider,
                        recorderDatabaseProvider,
                        userPrefsProvider);

        // The manual recorder receives only the mileage manager, the same provider object the diax
        // injector holds.
        this.tripRecorderManualMembersInjector =
                TripRecorderManual_MembersInjector.create(mileageManagerProvider);

        // Database from the utils component's db method; neither recorder injector takes it, only
        // the manager factories below.
        this.databaseProvider =
                new Factory<Database>() {
                    private final UtilsComponent utilsComponent = builder.utilsComponent;

                    @Override
                    public Database get() {
                        return Preconditions.checkNotNull(utilsComponent.db(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Has the same SharedPreferences type as userPrefsProvider, so swapping the two in a
        // create call would still compile.
        this.encryptedPrefsProvider =
                new Factory<SharedPreferences>() {
                    private final UtilsComponent utilsComponent = builder.utilsComponent;

                    @Override
                    public SharedPreferences get() {
                        return Preconditions.checkNotNull(utilsComponent.encryptedPrefs(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Gson from webServiceGson, shared by the account and triplog manager factories.
        this.gsonProvider =
                new Factory<Gson>() {
                    private final UtilsComponent utilsComponent = builder.utilsComponent;

                    @Override
                    public Gson get() {
                        return Preconditions.checkNotNull(utilsComponent.webServiceGson(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Retrofit from the utils component, shared by the account and triplog manager factories.
        this.retrofitProvider =
                new Factory<Retrofit>() {
                    private final UtilsComponent utilsComponent = builder.utilsComponent;

                    @Override
                    public Retrofit get() {
                        return Preconditions.checkNotNull(utilsComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Wraps the utils component's serverChange method, whose result is typed ServerSelection.
        this.serverSelectionProvider =
                new Factory<ServerSelection>() {
                    private final UtilsComponent utilsComponent = builder.utilsComponent;

                    @Override
                    public ServerSelection get() {
                        return Preconditions.checkNotNull(utilsComponent.serverChange(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Takes userPrefs before encryptedPrefs; both are SharedPreferences factories, so this
        // position is all that tells them apart.
        this.accountManagerFactory =
                AccountManager_Factory.create(
                        userPrefsProvider,
                        encryptedPrefsProvider,
                        gsonProvider,
                        retrofitProvider,
                        serverSelectionProvider,
                        databaseProvider);

        // The map extension component's WEBSERVICE method is the MapWebservice source for address
        // lookups by position.
        this.mapWebserviceProvider =
                new Factory<MapWebservice>() {
                    private final MapExtensionComponent mapExtensionComponent = builder.mapExtensionComponent;

                    @Override
                    public MapWebservice get() {
                        return Preconditions.checkNotNull(mapExtensionComponent.WEBSERVICE(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // A factory that yields GarageProvider; within initialize it feeds only mapManagerFactory.
        this.garageProviderProvider =
                new Factory<GarageProvider>() {
                    private final GarageComponent garageComponent = builder.garageComponent;

                    @Override
                    public GarageProvider get() {
                        return Preconditions.checkNotNull(garageComponent.provide(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Depends on mapWebserviceProvider, databaseProvider and garageProviderProvider, so all
        // three must already be assigned.
        this.mapManagerFactory =
                MapManager_Factory.create(mapWebserviceProvider, databaseProvider, garageProviderProvider);

        // Garage vehicle manager from its own component; triplogManagerFactory is its only
        // consumer.
        this.garageVehicleManagerProvider =
                new Factory<GarageVehicleManager>() {
                    private final GarageVehicleManagerComponent garageVehicleManagerComponent = builder.garageVehicleManagerComponent;

                    @Override
                    public GarageVehicleManager get() {
                        return Preconditions.checkNotNull(garageVehicleManagerComponent.getGarageVehicleManager(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Receives the account and map manager factories themselves as providers, alongside six
        // shared ones, so it must come after both.
        this.triplogManagerFactory =
                TriplogManager_Factory.create(
                        databaseProvider,
                        accountManagerFactory,
                        mapManagerFactory,
                        garageVehicleManagerProvider,
                        mileageManagerProvider,
                        userPrefsProvider,
                        retrofitProvider,
                        gsonProvider);

        // This factory and the five after it serve only the provision methods below and feed no
        // injector or manager factory.
        this.costProvider =
                new Factory<CostProvider>() {
                    private final CostComponent costComponent = builder.costComponent;

                    @Override
                    public CostProvider get() {
                        return Preconditions.checkNotNull(costComponent.provide(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Supplies the utils component's EventBusWriter for eventBusWriter().
        this.eventBusWriterProvider =
                new Factory<EventBusWriter>() {
                    private final UtilsComponent utilsComponent = builder.utilsComponent;

                    @Override
                    public EventBusWriter get() {
                        return Preconditions.checkNotNull(utilsComponent.eventBusWriter(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Account provider from the account component for accountProvider().
        this.accountProvider =
                new Factory<AccountProvider>() {
                    private final AccountComponent accountComponent = builder.accountComponent;

                    @Override
                    public AccountProvider get() {
                        return Preconditions.checkNotNull(accountComponent.provide(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Driving provider from the driving component for drivingProvider().
        this.drivingProvider =
                new Factory<DrivingProvider>() {
                    private final DrivingComponent drivingComponent = builder.drivingComponent;

                    @Override
                    public DrivingProvider get() {
                        return Preconditions.checkNotNull(drivingComponent.provide(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Trip provider from the trip component for tripProvider().
        this.tripProvider =
                new Factory<TripProvider>() {
                    private final TripComponent tripComponent = builder.tripComponent;

                    @Override
                    public TripProvider get() {
                        return Preconditions.checkNotNull(tripComponent.provide(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.locationApiProvider =
                new Factory<LocationApi>() {
                    // Calls provideLocationApi on the location component; locationApi() is the
                    // only consumer.
                    private final LocationComponent locationComponent = builder.locationComponent;

                    @Override
                    public LocationApi get() {
                        return Preconditions.checkNotNull(locationComponent.provideLocationApi(), "Cannot return null from a non-@Nullable component method");
                    }
                };
    }

    /**
     * Fills TripRecorderDiax through its members injector from the six providers given at
     * construction.
     */
    @Override
    public final void inject(TripRecorderDiax tripRecorderDiax) {
        tripRecorderDiaxMembersInjector.injectMembers(tripRecorderDiax);
    }

    /**
     * Supplies only the mileage manager, through the manual recorder's injector.
     */
    @Override
    public final void inject(TripRecorderManual tripRecorderManual) {
        tripRecorderManualMembersInjector.injectMembers(tripRecorderManual);
    }

    /**
     * Uses a no-op injector, so a plain TripRecorder passed here receives no members.
     */
    @Override
    public final void inject(TripRecorder tripRecorder) {
        MembersInjectors.noOp().injectMembers(tripRecorder);
    }

    /**
     * The cast is needed because the factory fields are raw; each call goes through
     * triplogManagerFactory.get() again.
     */
    @Override
    public final TriplogManager triplogManager() {
        return (TriplogManager) triplogManagerFactory.get();
    }

    /**
     * Each call reaches costComponent.provide() again through the factory, with no caching in this
     * class.
     */
    @Override
    public final CostProvider costProvider() {
        return (CostProvider) costProvider.get();
    }

    /**
     * Resolved anew on each call from the utils component's eventBusWriter method.
     */
    @Override
    public final EventBusWriter eventBusWriter() {
        return (EventBusWriter) eventBusWriterProvider.get();
    }

    /**
     * Resolved anew on each call from accountComponent.provide().
     */
    @Override
    public final AccountProvider accountProvider() {
        return (AccountProvider) accountProvider.get();
    }

    /**
     * Resolved anew on each call from drivingComponent.provide().
     */
    @Override
    public final DrivingProvider drivingProvider() {
        return (DrivingProvider) drivingProvider.get();
    }

    /**
     * Resolved anew on each call from tripComponent.provide().
     */
    @Override
    public final TripProvider tripProvider() {
        return (TripProvider) tripProvider.get();
    }

    /**
     * Returns whatever locationComponent.provideLocationApi() yields, and fails with
     * NullPointerException on null.
     */
    @Override
    public final LocationApi locationApi() {
        return (LocationApi) locationApiProvider.get();
    }

    /**
     * Holds the fourteen components; initialize reads the package-private fields, and the private
     * constructor leaves builder() as the only way to obtain one.
     */
    public static final class Builder {
        UtilsComponent utilsComponent;
        RecorderComponent recorderComponent;
        MileageManagerComponent mileageManagerComponent;
        FuelComponent fuelComponent;
        ErrorComponent errorComponent;
        TriplogComponent triplogComponent;
        GarageComponent garageComponent;
        MapExtensionComponent mapExtensionComponent;
        LocationComponent locationComponent;
        GarageVehicleManagerComponent garageVehicleManagerComponent;
        CostComponent costComponent;
        AccountComponent accountComponent;
        DrivingComponent drivingComponent;
        TripComponent tripComponent;

        private Builder() {
        }

        /**
         * Rejects null right away with NullPointerException; calling it again replaces the earlier
         * value.
         */
        public Builder utilsComponent(UtilsComponent utilsComponent) {
            this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
            return this;
        }

        public Builder recorderComponent(RecorderComponent recorderComponent) {
            this.recorderComponent = Preconditions.checkNotNull(recorderComponent);
            return this;
        }

        public Builder mileageManagerComponent(MileageManagerComponent mileageManagerComponent) {
            this.mileageManagerComponent = Preconditions.checkNotNull(mileageManagerComponent);
            return this;
        }

        public Builder fuelComponent(FuelComponent fuelComponent) {
            this.fuelComponent = Preconditions.checkNotNull(fuelComponent);
            return this;
        }

        public Builder errorComponent(ErrorComponent errorComponent) {
            this.errorComponent = Preconditions.checkNotNull(errorComponent);
            return this;
        }

        public Builder triplogComponent(TriplogComponent triplogComponent) {
            this.triplogComponent = Preconditions.checkNotNull(triplogComponent);
            return this;
        }

        public Builder garageComponent(GarageComponent garageComponent) {
            this.garageComponent = Preconditions.checkNotNull(garageComponent);
            return this;
        }

        public Builder mapExtensionComponent(MapExtensionComponent mapExtensionComponent) {
            this.mapExtensionComponent = Preconditions.checkNotNull(mapExtensionComponent);
            return this;
        }

        public Builder locationComponent(LocationComponent locationComponent) {
            this.locationComponent = Preconditions.checkNotNull(locationComponent);
            return this;
        }

        public Builder garageVehicleManagerComponent(GarageVehicleManagerComponent garageVehicleManagerComponent) {
            this.garageVehicleManagerComponent = Preconditions.checkNotNull(garageVehicleManagerComponent);
            return this;
        }

        public Builder costComponent(CostComponent costComponent) {
            this.costComponent = Preconditions.checkNotNull(costComponent);
            return this;
        }

        public Builder accountComponent(AccountComponent accountComponent) {
            this.accountComponent = Preconditions.checkNotNull(accountComponent);
            return this;
        }

        public Builder drivingComponent(DrivingComponent drivingComponent) {
            this.drivingComponent = Preconditions.checkNotNull(drivingComponent);
            return this;
        }

        /**
         * The setters may be called in any order before build().
         */
        public Builder tripComponent(TripComponent tripComponent) {
            this.tripComponent = Preconditions.checkNotNull(tripComponent);
            return this;
        }

        /**
         * Checks in field order and fails on the first unset component; for example, a builder
         * missing both the fuel and cost components reports FuelComponent. Only then is the
         * component created and initialize run.
         */
        public DaggerTripRecorderComponent build() {
            if (utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            if (recorderComponent == null) {
                throw new IllegalStateException(RecorderComponent.class.getCanonicalName() + " must be set");
            }
            if (mileageManagerComponent == null) {
                throw new IllegalStateException(MileageManagerComponent.class.getCanonicalName() + " must be set");
            }
            if (fuelComponent == null) {
                throw new IllegalStateException(FuelComponent.class.getCanonicalName() + " must be set");
            }
            if (errorComponent == null) {
                throw new IllegalStateException(ErrorComponent.class.getCanonicalName() + " must be set");
            }
            if (triplogComponent == null) {
                throw new IllegalStateException(TriplogComponent.class.getCanonicalName() + " must be set");
            }
            if (garageComponent == null) {
                throw new IllegalStateException(GarageComponent.class.getCanonicalName() + " must be set");
            }
            if (mapExtensionComponent == null) {
                throw new IllegalStateException(MapExtensionComponent.class.getCanonicalName() + " must be set");
            }
            if (locationComponent == null) {
                throw new IllegalStateException(LocationComponent.class.getCanonicalName() + " must be set");
            }
            if (garageVehicleManagerComponent == null) {
                throw new IllegalStateException(GarageVehicleManagerComponent.class.getCanonicalName() + " must be set");
            }
            if (costComponent == null) {
                throw new IllegalStateException(CostComponent.class.getCanonicalName() + " must be set");
            }
            if (accountComponent == null) {
                throw new IllegalStateException(AccountComponent.class.getCanonicalName() + " must be set");
            }
            if (drivingComponent == null) {
                throw new IllegalStateException(DrivingComponent.class.getCanonicalName() + " must be set");
            }
            if (tripComponent == null) {
                throw new IllegalStateException(TripComponent.class.getCanonicalName() + " must be set");
            }
            // Passes this builder to the constructor, whose initialize copies the component
            // references into the factories.
            return new DaggerTripRecorderComponent(this);
        }

    }
}
