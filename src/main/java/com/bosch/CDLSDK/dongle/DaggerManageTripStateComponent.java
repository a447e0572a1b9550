/*
 * Assembles the dependencies of a ManageTripState from upstream components and injects them into
 * it. A Builder collects the components, build() rejects any that were left unset, and the private
 * constructor passes the builder to initialize. initialize wraps eight component accessors in
 * factories and gives them to a ManageTripState members injector. inject then delegates to that
 * injector. The factories cache nothing, so each get() asks its upstream component again.
 */
package com.bosch.CDLSDK.dongle;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.RecorderComponent;
import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dtc.ErrorComponent;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.fuel.FuelComponent;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.managers.mileage.MileageManagerComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerManageTripStateComponent implements ManageTripStateComponent {
    /**
     * Set once in the static block. It is true when assertions are off for this class, and then
     * the constructor skips its null check on the builder.
     */
    private static boolean assertionsDisabled = false;
    private Factory<AccountProvider> accountProviderFactory;
    /**
     * Built last in initialize from the eight factories. inject relies on it being assigned before
     * any call.
     */
    private MembersInjector<ManageTripState> membersInjector;
    private Factory<ErrorProvider> errorProviderFactory;
    private Factory<EventBusWriter> eventBusWriterFactory;
    private Factory<GarageProvider> garageProviderFactory;
    private Factory<LiveDongleProvider> liveDongleProviderFactory;
    private Factory<MileageManager> mileageManagerFactory;
    private Factory<SharedPreferences> sharedPreferencesFactory;
    private Factory<TripProvider> tripProviderFactory;

    /**
     * Holds the upstream components until build(). Each setter rejects null through
     * Preconditions.checkNotNull and returns the same builder for chaining. Calling a setter twice
     * keeps the last value.
     */
    public static final class Builder {
        private AccountComponent accountComponent;
        private ErrorComponent errorComponent;
        private FuelComponent fuelComponent;
        private GarageComponent garageComponent;
        private LiveDongleComponent liveDongleComponent;
        private MileageManagerComponent mileageManagerComponent;
        private RecorderComponent recorderComponent;
        private TripComponent tripComponent;
        private TriplogComponent triplogComponent;
        private UtilsComponent utilsComponent;

        /**
         * Private, so a builder can only come from DaggerManageTripStateComponent.builder().
         */
        private Builder() {
        }

        /**
         * Checks the ten components in a fixed order and throws IllegalStateException naming the
         * first one missing. For example, if everything is set except the mileage and trip
         * components, the message names MileageManagerComponent, because that check runs before
         * the trip check. Only when all ten are set is the component constructed.
         */
        public final ManageTripStateComponent build() {
            if (this.utilsComponent == null) {
                throw new IllegalStateException(new StringBuilder(String.valueOf(UtilsComponent.class.getCanonicalName())).append(" must be set").toString());
            } else if (this.accountComponent == null) {
                throw new IllegalStateException(new StringBuilder(String.valueOf(AccountComponent.class.getCanonicalName())).append(" must be set").toString());
            } else if (this.errorComponent == null) {
                throw new IllegalStateException(new StringBuilder(String.valueOf(ErrorComponent.class.getCanonicalName())).append(" must be set").toString());
            } else if (this.fuelComponent == null) {
                throw new IllegalStateException(new StringBuilder(String.valueOf(FuelComponent.class.getCanonicalName())).append(" must be set").toString());
            } else if (this.garageComponent == null) {
                throw new IllegalStateException(new StringBuilder(String.valueOf(GarageComponent.class.getCanonicalName())).append(" must be set").toString());
            } else if (this.liveDongleComponent == null) {
                throw new IllegalStateException(new StringBuilder(String.valueOf(LiveDongleComponent.class.getCanonicalName())).append(" must be set").toString());
            } else if (this.mileageManagerComponent == null) {
                throw new IllegalStateException(new StringBuilder(String.valueOf(MileageManagerComponent.class.getCanonicalName())).append(" must be set").toString());
            } else if (this.recorderComponent == null) {
                throw new IllegalStateException(new StringBuilder(String.valueOf(RecorderComponent.class.getCanonicalName())).append(" must be set").toString());
            } else if (this.triplogComponent == null) {
                throw new IllegalStateException(new StringBuilder(String.valueOf(TriplogComponent.class.getCanonicalName())).append(" must be set").toString());
            } else if (this.tripComponent != null) {
                return new DaggerManageTripStateComponent(this);
            } else {
                throw new IllegalStateException(new StringBuilder(String.valueOf(TripComponent.class.getCanonicalName())).append(" must be set").toString());
            }
        }

        public final Builder utilsComponent(UtilsComponent utilsComponent) {
            // checkNotNull throws NullPointerException straight away, so an explicit null fails
            // here rather than later as a "must be set" error from build().
            this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
            return this;
        }

        public final Builder accountComponent(AccountComponent accountComponent) {
            this.accountComponent = Preconditions.checkNotNull(accountComponent);
            return this;
        }

        public final Builder errorComponent(ErrorComponent errorComponent) {
            this.errorComponent = Preconditions.checkNotNull(errorComponent);
            return this;
        }

        public final Builder fuelComponent(FuelComponent fuelComponent) {
            this.fuelComponent = Preconditions.checkNotNull(fuelComponent);
            return this;
        }

        public final Builder garageComponent(GarageComponent garageComponent) {
            this.garageComponent = Preconditions.checkNotNull(garageComponent);
            return this;
        }

        public final Builder liveDongleComponent(LiveDongleComponent liveDongleComponent) {
            this.liveDongleComponent = Preconditions.checkNotNull(liveDongleComponent);
            return this;
        }

        public final Builder mileageManagerComponent(MileageManagerComponent mileageManagerComponent) {
            this.mileageManagerComponent = Preconditions.checkNotNull(mileageManagerComponent);
            return this;
        }

        public final Builder recorderComponent(RecorderComponent recorderComponent) {
            this.recorderComponent = Preconditions.checkNotNull(recorderComponent);
            return this;
        }

        public final Builder triplogComponent(TriplogComponent triplogComponent) {
            this.triplogComponent = Preconditions.checkNotNull(triplogComponent);
            return this;
        }

        public final Builder tripComponent(TripComponent tripComponent) {
            this.tripComponent = Preconditions.checkNotNull(tripComponent);
            return this;
        }
    }

    static {
        // desiredAssertionStatus is true when assertions are enabled for this class (for example
        // with -ea), and z becomes its negation. With assertions off, assertionsDisabled is true
        // and the constructor's null test short-circuits.
        boolean z;
        if (DaggerManageTripStateComponent.class.desiredAssertionStatus()) {
            z = false;
        } else {
            z = true;
        }
        assertionsDisabled = z;
    }

    private DaggerManageTripStateComponent(Builder builder) {
        // With assertions off the condition is true at once, and initialize runs without any
        // check. With assertions on, a null builder raises AssertionError here instead.
        if (assertionsDisabled || builder != null) {
            initialize(builder);
            return;
        }
        throw new AssertionError();
    }

    /**
     * Every call returns a new, empty builder. All ten components must be set on it before
     * build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each anonymous factory copies its component reference out of the builder when it is created,
     * so later changes to the builder do not reach this component. Every get() calls the component
     * accessor again and turns a null result into a NullPointerException.
     */
    private void initialize(final Builder builder) {
        final Builder builder2 = builder;
        this.mileageManagerFactory = new Factory<MileageManager>() {
            private final MileageManagerComponent mileageManagerComponent = builder2.mileageManagerComponent;

            @Override
            public MileageManager get() {
                MileageManager mileageManager = this.mileageManagerComponent.getMileageManager();
                if (mileageManager != null) {
                    return mileageManager;
                }
                // A null from the upstream component fails here, when get() is called, instead of
                // being passed on as a field value.
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        final Builder builder3 = builder;
        this.accountProviderFactory = new Factory<AccountProvider>() {
            private final AccountComponent accountComponent = builder3.accountComponent;

            @Override
            public AccountProvider get() {
                AccountProvider accountProvider = this.accountComponent.provide();
                if (accountProvider != null) {
                    return accountProvider;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        final Builder builder4 = builder;
        this.errorProviderFactory = new Factory<ErrorProvider>() {
            private final ErrorComponent errorComponent = builder4.errorComponent;

            @Override
            public ErrorProvider get() {
                ErrorProvider errorProvider = this.errorComponent.provide();
                if (errorProvider != null) {
                    return errorProvider;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        final Builder builder5 = builder;
        this.garageProviderFactory = new Factory<GarageProvider>() {
            private final GarageComponent garageComponent = builder5.garageComponent;

            @Override
            public GarageProvider get() {
                GarageProvider garageProvider = this.garageComponent.provide();
                if (garageProvider != null) {
                    return garageProvider;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        final Builder builder6 = builder;
        this.liveDongleProviderFactory = new Factory<LiveDongleProvider>() {
            private final LiveDongleComponent liveDongleComponent = builder6.liveDongleComponent;

            @Override
            public LiveDongleProvider get() {
                LiveDongleProvider liveDongleProvider = this.liveDongleComponent.provide();
                if (liveDongleProvider != null) {
                    return liveDongleProvider;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        final Builder builder7 = builder;
        this.tripProviderFactory = new Factory<TripProvider>() {
            private final TripComponent tripComponent = builder7.tripComponent;

            @Override
            public TripProvider get() {
                TripProvider tripProvider = this.tripComponent.provide();
                if (tripProvider != null) {
                    return tripProvider;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        final Builder builder8 = builder;
        this.eventBusWriterFactory = new Factory<EventBusWriter>() {
            private final UtilsComponent utilsComponent = builder8.utilsComponent;

            @Override
            public EventBusWriter get() {
                // The event bus writer and the shared preferences below both come from the same
                // UtilsComponent, through eventBusWriter() and userPrefs().
                EventBusWriter eventBusWriter = this.utilsComponent.eventBusWriter();
                if (eventBusWriter != null) {
                    return eventBusWriter;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        final Builder builder9 = builder;
        this.sharedPreferencesFactory = new Factory<SharedPreferences>() {
            private final UtilsComponent utilsComponent = builder9.utilsComponent;

            @Override
            public SharedPreferences get() {
                // The SharedPreferences handed out here is whatever userPrefs() returns on this
                // call. A null result fails the same way as in the other factories.
                SharedPreferences userPrefs = this.utilsComponent.userPrefs();
                if (userPrefs != null) {
                    return userPrefs;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        // Built after all eight factories are assigned, because it receives them as arguments.
        // Creating it earlier would pass it null factories.
        this.membersInjector = ManageTripState_MembersInjector.create(this.mileageManagerFactory, this.accountProviderFactory, this.errorProviderFactory, this.garageProviderFactory, this.liveDongleProviderFactory, this.tripProviderFactory, this.eventBusWriterFactory, this.sharedPreferencesFactory);
    }

    @Override
    public final void inject(ManageTripState manageTripState) {
        // Fills the fields of the given ManageTripState through the injector built in initialize.
        // Repeated calls are allowed, and each one asks the uncached factories again.
        this.membersInjector.injectMembers(manageTripState);
    }
}
