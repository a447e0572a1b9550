/*
 * Supplies a TripManager with its dependencies, which it draws from outside components through
 * Dagger's Factory and Preconditions. Builder collects the component instances, and build() checks
 * that all five are set before the constructor calls initialize once. Each provider keeps its
 * component reference and asks that component again on every get(), throwing NullPointerException
 * if the result is null. inject(TripManager) then passes the diax trip-state manager factory, the
 * triplog provider and the event bus provider to the members injector.
 */
package com.bosch.CDLSDK.managers.trip;

import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.model.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerTripManagerComponent implements TripManagerComponent {
    /**
     * True when assertions are disabled for this class, so the null-builder check in the
     * constructor runs only with assertions enabled.
     */
    private static boolean assertionsDisabled = !DaggerTripManagerComponent.class.desiredAssertionStatus();
    private TripManager_MembersInjector tripManagerMembersInjector;
    private Factory triplogProvider;
    private DiaxTripStateManager_Factory diaxTripStateManagerFactory;
    private Factory eventBusProvider;
    private DaggerTripManagerComponent(Builder builder) {
        if (!assertionsDisabled && builder == null) {
            throw new AssertionError();
        }
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: each create call receives the field values as they are at that moment,
     * so a provider must be assigned before the factory or injector that takes it, or null would
     * be passed in.
     */
    private void initialize(final Builder builder) {
        this.triplogProvider =
                new Factory<TriplogProvider>() {
                    // Copies the builder's reference when this factory is made, so later changes
                    // to the builder do not reach it.
                    private final TriplogComponent triplogComponent = builder.triplogComponent;

                    @Override
                    public TriplogProvider get() {
                        return Preconditions.checkNotNull(triplogComponent.provide(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Built on the same triplogProvider object that the members injector also receives below.
        this.diaxTripStateManagerFactory = DiaxTripStateManager_Factory.create(triplogProvider);

        // Event bus from the utils component; the members injector is its only consumer.
        this.eventBusProvider =
                new Factory<EventBus>() {
                    private final UtilsComponent utilsComponent = builder.utilsComponent;

                    @Override
                    public EventBus get() {
                        return Preconditions.checkNotNull(utilsComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.tripManagerMembersInjector =
                TripManager_MembersInjector.create(diaxTripStateManagerFactory, triplogProvider, eventBusProvider);
    }

    /**
     * Delegates to the members injector from initialize, which fills TripManager from the three
     * providers created there.
     */
    @Override
    public final void inject(TripManager tripManager) {
        tripManagerMembersInjector.injectMembers(tripManager);
    }

    /**
     * The setters reject null with NullPointerException when called, so build() only has to detect
     * components that were never set.
     */
    public static final class Builder {
        UtilsComponent utilsComponent;
        TriplogComponent triplogComponent;
        GarageComponent garageComponent;
        LiveDongleComponent liveDongleComponent;
        AccountComponent accountComponent;

        private Builder() {
        }

        public Builder utilsComponent(UtilsComponent utilsComponent) {
            this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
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

        public Builder liveDongleComponent(LiveDongleComponent liveDongleComponent) {
            this.liveDongleComponent = Preconditions.checkNotNull(liveDongleComponent);
            return this;
        }

        public Builder accountComponent(AccountComponent accountComponent) {
            this.accountComponent = Preconditions.checkNotNull(accountComponent);
            return this;
        }

        /**
         * Checks the fields in a fixed order and throws IllegalStateException naming the first
         * missing type; for example, with only utils and triplog set, the message names
         * GarageComponent.
         */
        public DaggerTripManagerComponent build() {
            if (utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            if (triplogComponent == null) {
                throw new IllegalStateException(TriplogComponent.class.getCanonicalName() + " must be set");
            }
            if (garageComponent == null) {
                throw new IllegalStateException(GarageComponent.class.getCanonicalName() + " must be set");
            }
            if (liveDongleComponent == null) {
                throw new IllegalStateException(LiveDongleComponent.class.getCanonicalName() + " must be set");
            }
            if (accountComponent == null) {
                throw new IllegalStateException(AccountComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerTripManagerComponent(this);
        }

    }
}
