/*
 * Supplies a DrivingManager's context and trip provider through Dagger. The Builder requires both
 * a UtilsComponent and a TripComponent, and the constructor wraps their accessors in factories.
 * inject hands a DrivingManager to a members injector built from those two factories.
 */
package com.bosch.CDLSDK.dongle;

import android.content.Context;

import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerDrivingManagerComponent implements DrivingManagerComponent {
    private Factory<Context> contextFactory;
    private Factory<TripProvider> tripProviderFactory;
    private MembersInjector<DrivingManager> drivingManagerMembersInjector;

    private DaggerDrivingManagerComponent(Builder builder) {
        // Checked only when Java assertions are enabled; build() is the only caller and always
        // passes itself.
        assert builder != null;

        // Copies the component from the builder once. Each get() then asks it for the context
        // again and throws NullPointerException with this message if ctx() returns null.
        this.contextFactory = new Factory<Context>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public Context get() {
                return Preconditions.checkNotNull(
                        this.utilsComponent.ctx(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.tripProviderFactory = new Factory<TripProvider>() {
            private final TripComponent tripComponent = builder.tripComponent;

            @Override
            public TripProvider get() {
                return Preconditions.checkNotNull(this.tripComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Built after both factories are set, passing context then trip provider, an order the
        // injector's create parameters must match.
        this.drivingManagerMembersInjector =
                DrivingManager_MembersInjector.create(this.contextFactory, this.tripProviderFactory);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final void inject(DrivingManager drivingManager) {
        this.drivingManagerMembersInjector.injectMembers(drivingManager);
    }

    public static final class Builder {
        private UtilsComponent utilsComponent;
        private TripComponent tripComponent;

        private Builder() {
        }

        /**
         * Both components are required; tripComponent is checked first, so with neither set the
         * exception names TripComponent.
         */
        public final DrivingManagerComponent build() {
            if (tripComponent == null) {
                throw new IllegalStateException(TripComponent.class.getCanonicalName() + " must be set");
            }
            if (utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDrivingManagerComponent(this);
        }

        /**
         * Setters reject null at once and return the builder for chaining; a repeated call
         * replaces the earlier value.
         */
        public final Builder tripComponent(TripComponent tripComponent) {
            this.tripComponent = Preconditions.checkNotNull(tripComponent);
            return this;
        }

        public final Builder utilsComponent(UtilsComponent utilsComponent) {
            this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
            return this;
        }
    }
}
