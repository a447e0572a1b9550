/*
 * Implements ConnectionStateComponent by wiring providers from four parent components into a
 * members injector for ManageConnectionBaseState. The Builder collects the parents and build
 * checks that all four are present. The constructor then runs initialize, which wraps each parent
 * method in a Factory and composes them. inject and provide only delegate to objects created in
 * initialize, so they work only on an instance returned by build.
 */
package com.bosch.CDLSDK.dongle.connectionstate;

import com.bosch.CDLSDK.api.dongle.dongle.DrivingComponent;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusComponent;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dongle.VinReader;
import com.bosch.CDLSDK.dongle.VinReader_Factory;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.properties.SDKProperties;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerConnectionStateComponent implements ConnectionStateComponent {
    private Factory<ManualVinStatusProvider> manualVinStatusProviderFactory;
    private Factory<LiveDongleProvider> liveDongleProviderFactory;
    private Factory<SDKProperties> sdkPropertiesFactory;
    private Factory<VinReader> vinReaderFactory;
    private Factory<DrivingProvider> drivingProviderFactory;
    private Factory<DiaxSwitcher> diaxSwitcherFactory;
    private MembersInjector<ManageConnectionBaseState> manageConnectionBaseStateMembersInjector;

    private DaggerConnectionStateComponent(Builder builder) {
        // The assert runs only when assertions are enabled; the private constructor is reached
        // only from build, which passes its own builder.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Each wrapper captures its parent component when initialize runs and calls the parent
        // method on every get, without caching. A null from the parent fails at once with a
        // NullPointerException that carries the message below.
        this.manualVinStatusProviderFactory = new Factory<ManualVinStatusProvider>() {
            private final ManualVinStatusComponent manualVinStatusComponent = builder.manualVinStatusComponent;

            @Override
            public ManualVinStatusProvider get() {
                return Preconditions.checkNotNull(
                        manualVinStatusComponent.provide(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.liveDongleProviderFactory = new Factory<LiveDongleProvider>() {
            private final LiveDongleComponent liveDongleComponent = builder.liveDongleComponent;

            @Override
            public LiveDongleProvider get() {
                return Preconditions.checkNotNull(
                        liveDongleComponent.provide(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.sdkPropertiesFactory = new Factory<SDKProperties>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public SDKProperties get() {
                return Preconditions.checkNotNull(
                        utilsComponent.prop(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // This must come after sdkPropertiesFactory is assigned, or the factory passed in here
        // would still be null.
        this.vinReaderFactory = VinReader_Factory.create(
                sdkPropertiesFactory);
        this.drivingProviderFactory = new Factory<DrivingProvider>() {
            private final DrivingComponent drivingComponent = builder.drivingComponent;

            @Override
            public DrivingProvider get() {
                return Preconditions.checkNotNull(
                        drivingComponent.provide(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.diaxSwitcherFactory = new Factory<DiaxSwitcher>() {
            // UtilsComponent feeds two factories: prop for the SDKProperties wrapper above, and
            // diaxSwitcher here.
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public DiaxSwitcher get() {
                return Preconditions.checkNotNull(
                        utilsComponent.diaxSwitcher(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Built last, once all five factories exist, because it takes each of them to fill the
        // matching injected field of ManageConnectionBaseState.
        this.manageConnectionBaseStateMembersInjector =
                ManageConnectionBaseState_MembersInjector.create(
                        manualVinStatusProviderFactory,
                        liveDongleProviderFactory,
                        vinReaderFactory,
                        drivingProviderFactory,
                        diaxSwitcherFactory);
    }

    @Override
    public final void inject(ManageConnectionBaseState manageConnectionBaseState) {
        // Sets the injected fields of the given object from the factories;
        // ManageConnectionBaseState calls this from its own constructor.
        manageConnectionBaseStateMembersInjector.injectMembers(manageConnectionBaseState);
    }

    @Override
    public final VinReader provide() {
        // Uses the same vinReaderFactory that supplies the VinReader field injected into
        // ManageConnectionBaseState.
        return (VinReader) vinReaderFactory.get();
    }

    /**
     * Collects the four parent components; each setter rejects null right away and returns the
     * builder for chaining.
     */
    public static final class Builder {
        private UtilsComponent utilsComponent;
        private DrivingComponent drivingComponent;
        private LiveDongleComponent liveDongleComponent;
        private ManualVinStatusComponent manualVinStatusComponent;

        private Builder() {
        }

        /**
         * Checks the parents in a fixed order and throws IllegalStateException naming the first
         * one left unset. For example, a builder given only utilsComponent fails on
         * DrivingComponent.
         */
        public ConnectionStateComponent build() {
            if (drivingComponent == null) {
                throw new IllegalStateException(DrivingComponent.class.getCanonicalName()
                        + " must be set");
            }
            if (liveDongleComponent == null) {
                throw new IllegalStateException(LiveDongleComponent.class.getCanonicalName()
                        + " must be set");
            }
            if (manualVinStatusComponent == null) {
                throw new IllegalStateException(ManualVinStatusComponent.class.getCanonicalName()
                        + " must be set");
            }
            if (utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName()
                        + " must be set");
            }
            return new DaggerConnectionStateComponent(this);
        }

        public Builder drivingComponent(DrivingComponent drivingComponent) {
            // checkNotNull throws a NullPointerException on null, so a missing parent fails here
            // rather than later in build.
            this.drivingComponent = Preconditions.checkNotNull(drivingComponent);
            return this;
        }

        public Builder liveDongleComponent(LiveDongleComponent liveDongleComponent) {
            this.liveDongleComponent = Preconditions.checkNotNull(liveDongleComponent);
            return this;
        }

        public Builder manualVinStatusComponent(ManualVinStatusComponent manualVinStatusComponent) {
            this.manualVinStatusComponent = Preconditions.checkNotNull(manualVinStatusComponent);
            return this;
        }

        public Builder utilsComponent(UtilsComponent utilsComponent) {
            this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
            return this;
        }
    }
}
