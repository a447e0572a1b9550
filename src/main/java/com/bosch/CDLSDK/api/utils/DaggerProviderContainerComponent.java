/*
 * Assembles a ProvidersContainer and a SyncManager from nine caller-supplied feature components
 * plus a SyncManagerModule. Builder collects these inputs, and build() refuses to finish until
 * every required component is set. The constructor then runs initialize(), which wraps each
 * component method in a small Factory and chains those factories into CostManager, CostProvider,
 * ProvidersContainer and SyncManager factories. The fields hold that factory graph and are written
 * only during construction. pc() and sm() just call get() on the two top-level factories, so every
 * object they hand out is resolved through the graph at call time.
 */
package com.bosch.CDLSDK.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostProvider_Factory;
import com.bosch.CDLSDK.api.dtc.ErrorComponent;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.fuel.RefuelComponent;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageComponent;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleComponent;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.managers.CostManager_Factory;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.databaseservice.RefuelingDatabaseService_Factory;
import com.bosch.CDLSDK.tools.ProvidersContainer;
import com.bosch.CDLSDK.tools.ProvidersContainer_Factory;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DaggerProviderContainerComponent implements ProviderContainerComponent {
    /**
     * Holds the inverse of the class's desired assertion status, so the null-builder check in the
     * constructor runs only when assertions are enabled for this class.
     */
    private static boolean assertionsDisabled = !DaggerProviderContainerComponent.class.desiredAssertionStatus();
    /**
     * Each of these fields adapts one provision method. The anonymous factories in initialize()
     * capture the component reference once and forward every get() to it without caching.
     */
    private Factory<AccountProvider> accountProviderFactory;
    private Factory<GarageProvider> garageProviderFactory;
    private Factory<ConnectedVehicleProvider> connectedVehicleProviderFactory;
    private Factory<ErrorProvider> errorProviderFactory;
    private Factory<TriplogProvider> triplogProviderFactory;
    private Factory<RefuelProvider> refuelProviderFactory;
    private Factory<Database> databaseFactory;
    private RefuelingDatabaseService_Factory refuelingDatabaseServiceFactory;
    private Factory<Gson> gsonFactory;
    private Factory<SharedPreferences> sharedPreferencesFactory;
    private Factory<Retrofit> retrofitFactory;
    private CostManager_Factory costManagerFactory;
    private CostProvider_Factory costProviderFactory;
    /**
     * These are raw types, so values from this factory and from syncManagerFactory are untyped,
     * which is why pc() and sm() cast their results.
     */
    private Factory providersContainerFactory;
    private Factory<Context> contextFactory;
    private Factory<TripProvider> tripProviderFactory;
    private Factory<EventBusWriter> eventBusWriterFactory;
    private Factory syncManagerFactory;

    /**
     * Fluent collector for the component's inputs; the private constructor means instances come
     * only from builder().
     */
    public static final class Builder {
        private ProviderContainerComponent.SyncManagerModule syncManagerModule;
        private UtilsComponent utilsComponent;
        private AccountComponent accountComponent;
        private GarageComponent garageComponent;
        private ConnectedVehicleComponent connectedVehicleComponent;
        private ErrorComponent errorComponent;
        private TriplogComponent triplogComponent;
        private RefuelComponent refuelComponent;
        private MileageComponent mileageComponent;
        private TripComponent tripComponent;

        private Builder() {
        }

        /**
         * Optional, because build() installs a new SyncManagerModule when none is given. Like
         * every setter here, a null argument fails at once with the NullPointerException from
         * Preconditions.checkNotNull, and a second call replaces the earlier value.
         */
        public final Builder syncManagerModule(ProviderContainerComponent.SyncManagerModule syncManagerModule) {
            this.syncManagerModule = Preconditions.checkNotNull(syncManagerModule);
            return this;
        }

        public final Builder utilsComponent(UtilsComponent utilsComponent) {
            this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
            return this;
        }

        public final Builder accountComponent(AccountComponent accountComponent) {
            this.accountComponent = Preconditions.checkNotNull(accountComponent);
            return this;
        }

        public final Builder garageComponent(GarageComponent garageComponent) {
            this.garageComponent = Preconditions.checkNotNull(garageComponent);
            return this;
        }

        public final Builder connectedVehicleComponent(ConnectedVehicleComponent connectedVehicleComponent) {
            this.connectedVehicleComponent = Preconditions.checkNotNull(connectedVehicleComponent);
            return this;
        }

        public final Builder errorComponent(ErrorComponent errorComponent) {
            this.errorComponent = Preconditions.checkNotNull(errorComponent);
            return this;
        }

        public final Builder triplogComponent(TriplogComponent triplogComponent) {
            this.triplogComponent = Preconditions.checkNotNull(triplogComponent);
            return this;
        }

        public final Builder refuelComponent(RefuelComponent refuelComponent) {
            this.refuelComponent = Preconditions.checkNotNull(refuelComponent);
            return this;
        }

        public final Builder mileageComponent(MileageComponent mileageComponent) {
            this.mileageComponent = Preconditions.checkNotNull(mileageComponent);
            return this;
        }

        /**
         * Validates in a fixed order (utils, account, garage, connected vehicle, error, triplog,
         * refuel, mileage, trip) and throws IllegalStateException for the first missing component
         * only, naming its canonical class name. For example, a builder missing both
         * garageComponent and errorComponent fails with a message for GarageComponent; once that
         * is set, the next build() reports ErrorComponent.
         */
        public final ProviderContainerComponent build() {
            if (this.syncManagerModule == null) {
                this.syncManagerModule = new ProviderContainerComponent.SyncManagerModule();
            }
            if (this.utilsComponent == null) {
                throw new IllegalStateException(new StringBuilder().append(UtilsComponent.class.getCanonicalName()).append(" must be set").toString());
            } else if (this.accountComponent == null) {
                throw new IllegalStateException(new StringBuilder().append(AccountComponent.class.getCanonicalName()).append(" must be set").toString());
            } else if (this.garageComponent == null) {
                throw new IllegalStateException(new StringBuilder().append(GarageComponent.class.getCanonicalName()).append(" must be set").toString());
            } else if (this.connectedVehicleComponent == null) {
                throw new IllegalStateException(new StringBuilder().append(ConnectedVehicleComponent.class.getCanonicalName()).append(" must be set").toString());
            } else if (this.errorComponent == null) {
                throw new IllegalStateException(new StringBuilder().append(ErrorComponent.class.getCanonicalName()).append(" must be set").toString());
            } else if (this.triplogComponent == null) {
                throw new IllegalStateException(new StringBuilder().append(TriplogComponent.class.getCanonicalName()).append(" must be set").toString());
            } else if (this.refuelComponent == null) {
                throw new IllegalStateException(new StringBuilder().append(RefuelComponent.class.getCanonicalName()).append(" must be set").toString());
            } else if (this.mileageComponent == null) {
                throw new IllegalStateException(new StringBuilder().append(MileageComponent.class.getCanonicalName()).append(" must be set").toString());
            } else if (this.tripComponent != null) {
                return new DaggerProviderContainerComponent(this, (byte) 0);
            } else {
                throw new IllegalStateException(new StringBuilder().append(TripComponent.class.getCanonicalName()).append(" must be set").toString());
            }
        }

        public final Builder tripComponent(TripComponent tripComponent) {
            this.tripComponent = Preconditions.checkNotNull(tripComponent);
            return this;
        }
    }

    /**
     * When class assertions are enabled, a null builder raises AssertionError before initialize()
     * would dereference it.
     */
    private DaggerProviderContainerComponent(Builder builder) {
        boolean z = true;
        if (!assertionsDisabled) {
            if (builder == null) {
                z = false;
            }
            if (!z) {
                throw new AssertionError();
            }
        }
        initialize(builder);
    }

    /**
     * Entry point used by build(). The byte argument carries no data and only selects this
     * overload, which forwards to the private constructor.
     */
    DaggerProviderContainerComponent(Builder builder, byte b) {
        this(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each *_Factory.create call receives the field values as they are at that
     * moment, so a dependency must be assigned before anything built from it. databaseFactory
     * precedes refuelingDatabaseServiceFactory, the four cost inputs precede costManagerFactory,
     * costProviderFactory precedes providersContainerFactory, and every input precedes
     * syncManagerFactory. Moving a line below its consumer would hand a null factory to that
     * consumer.
     */
    private void initialize(final Builder builder) {
        // Component methods are treated as non-null. If provide() returns null, get() throws a
        // NullPointerException with the message below rather than passing null into a dependent
        // object.
        this.accountProviderFactory = new Factory<AccountProvider>() {
            private final AccountComponent accountComponent = builder.accountComponent;

            @Override
            public final AccountProvider get() {
                return Preconditions.checkNotNull(this.accountComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.garageProviderFactory = new Factory<GarageProvider>() {
            private final GarageComponent garageComponent = builder.garageComponent;

            @Override
            public final GarageProvider get() {
                return Preconditions.checkNotNull(this.garageComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.connectedVehicleProviderFactory = new Factory<ConnectedVehicleProvider>() {
            private final ConnectedVehicleComponent connectedVehicleComponent = builder.connectedVehicleComponent;

            @Override
            public final ConnectedVehicleProvider get() {
                return Preconditions.checkNotNull(this.connectedVehicleComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.errorProviderFactory = new Factory<ErrorProvider>() {
            private final ErrorComponent errorComponent = builder.errorComponent;

            @Override
            public final ErrorProvider get() {
                return Preconditions.checkNotNull(this.errorComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.triplogProviderFactory = new Factory<TriplogProvider>() {
            private final TriplogComponent triplogComponent = builder.triplogComponent;

            @Override
            public final TriplogProvider get() {
                return Preconditions.checkNotNull(this.triplogComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.refuelProviderFactory = new Factory<RefuelProvider>() {
            private final RefuelComponent refuelComponent = builder.refuelComponent;

            @Override
            public final RefuelProvider get() {
                return Preconditions.checkNotNull(this.refuelComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The utils-backed factories (database, Gson, preferences, Retrofit, context and event bus
        // writer) all read the same captured UtilsComponent, each calling a different method on
        // it.
        this.databaseFactory = new Factory<Database>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Database get() {
                return Preconditions.checkNotNull(this.utilsComponent.db(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // MembersInjectors.noOp() means no field or method injection runs on the created service;
        // its only dependency is the database factory.
        this.refuelingDatabaseServiceFactory = RefuelingDatabaseService_Factory.create(MembersInjectors.noOp(), this.databaseFactory);
        this.gsonFactory = new Factory<Gson>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Gson get() {
                // Cost management receives webServiceGson(), the utils component's other Gson instance, not
                // gson().
                return Preconditions.checkNotNull(this.utilsComponent.webServiceGson(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // userPrefs() supplies the preference set that is handed to both the cost manager and the
        // sync manager module.
        this.sharedPreferencesFactory = new Factory<SharedPreferences>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final SharedPreferences get() {
                return Preconditions.checkNotNull(this.utilsComponent.userPrefs(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.retrofitFactory = new Factory<Retrofit>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Retrofit get() {
                return Preconditions.checkNotNull(this.utilsComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Argument order matches CostManager_Factory.create: refueling database service,
        // web-service Gson, user preferences, then Retrofit.
        this.costManagerFactory = CostManager_Factory.create(this.refuelingDatabaseServiceFactory, this.gsonFactory, this.sharedPreferencesFactory, this.retrofitFactory);
        // CostProvider has no feature component of its own. It is built here from the cost manager
        // chain, while the other six providers passed below come from their components.
        this.costProviderFactory = CostProvider_Factory.create(this.costManagerFactory);
        // Seven provider factories are combined into the container. The trip provider is not among
        // them, although SyncManager receives it.
        this.providersContainerFactory = ProvidersContainer_Factory.create(this.accountProviderFactory, this.garageProviderFactory, this.connectedVehicleProviderFactory, this.errorProviderFactory, this.triplogProviderFactory, this.refuelProviderFactory, this.costProviderFactory);
        this.contextFactory = new Factory<Context>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Context get() {
                return Preconditions.checkNotNull(this.utilsComponent.ctx(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Created after providersContainerFactory because, in this class, only the sync manager
        // graph consumes it.
        this.tripProviderFactory = new Factory<TripProvider>() {
            private final TripComponent tripComponent = builder.tripComponent;

            @Override
            public final TripProvider get() {
                return Preconditions.checkNotNull(this.tripComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.eventBusWriterFactory = new Factory<EventBusWriter>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final EventBusWriter get() {
                return Preconditions.checkNotNull(this.utilsComponent.eventBusWriter(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The builder's module instance, whether the default or caller-supplied, is passed
        // together with eleven factories: the garage, error, refuel, triplog, connected vehicle,
        // cost, account and trip providers, plus context, user preferences and the event bus
        // writer.
        this.syncManagerFactory = ProviderContainerComponent_SyncManagerModule_ProvideFactory.create(builder.syncManagerModule, this.garageProviderFactory, this.errorProviderFactory, this.refuelProviderFactory, this.triplogProviderFactory, this.contextFactory, this.connectedVehicleProviderFactory, this.costProviderFactory, this.accountProviderFactory, this.tripProviderFactory, this.sharedPreferencesFactory, this.eventBusWriterFactory);
    }

    /**
     * Resolves a container through the factory chain on every call. Nothing here stores the
     * result, so whether callers share an instance depends on ProvidersContainer_Factory.
     */
    @Override
    public final ProvidersContainer pc() {
        return (ProvidersContainer) this.providersContainerFactory.get();
    }

    /**
     * Works the same way as pc(): each call runs the module's provide factory with the current
     * provider factories.
     */
    @Override
    public final SyncManager sm() {
        return (SyncManager) this.syncManagerFactory.get();
    }
}
