/*
 * Gathers the dependencies of a DongleManager with Dagger and injects them into it. The Builder
 * collects two optional modules and four required components. The constructor wraps each component
 * accessor in a Factory and chains the database into the manual VIN status manager and then the
 * provider. It hands nine factories to the DongleManager members injector, which inject then uses
 * on a given instance.
 */
package com.bosch.CDLSDK.dongle;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.RecorderComponent;
import com.bosch.CDLSDK.RecorderProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareComponent;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider_Factory;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.tools.properties.SDKProperties;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerDongleManagerComponent implements DongleManagerComponent {
    private Factory<SharedPreferences> sharedPreferencesFactory;
    private Factory<EventBusWriter> eventBusWriterFactory;
    private Factory<SDKProperties> sdkPropertiesFactory;
    private Factory<RecorderProvider> recorderProviderFactory;
    private Factory<Database> databaseFactory;
    /**
     * Produced by the manual VIN status module from databaseFactory; it feeds
     * manualVinStatusProviderFactory.
     */
    private Factory manualVinStatusManagerFactory;
    private ManualVinStatusProvider_Factory manualVinStatusProviderFactory;
    private Factory<LiveDongleProvider> liveDongleProviderFactory;
    private Factory<FirmwareProvider> firmwareProviderFactory;
    private Factory avsFactory;
    private Factory<Context> contextFactory;
    /**
     * Receives all nine factories and is the only thing inject uses; it is created once, at the
     * end of the constructor.
     */
    private MembersInjector<DongleManager> dongleManagerMembersInjector;

    private DaggerDongleManagerComponent(Builder builder) {
        // Checked only when Java assertions are enabled; build() is the only caller and always
        // passes itself.
        assert builder != null;

        // Each component-backed factory copies its component from the builder once, at
        // construction, and calls the component's accessor on every get(). A null result throws
        // NullPointerException with the given message instead of being injected.
        this.sdkPropertiesFactory = new Factory<SDKProperties>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public SDKProperties get() {
                return Preconditions.checkNotNull(
                        this.utilsComponent.prop(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // build() guarantees recorderComponent is set, so here only a null return from provide()
        // can fail.
        this.recorderProviderFactory = new Factory<RecorderProvider>() {
            private final RecorderComponent recorderComponent = builder.recorderComponent;

            @Override
            public RecorderProvider get() {
                return Preconditions.checkNotNull(
                        this.recorderComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.databaseFactory = new Factory<Database>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public Database get() {
                return Preconditions.checkNotNull(
                        this.utilsComponent.db(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Must follow the assignment of databaseFactory. That field's current value is passed
        // here, so moving this line earlier would hand the module factory a null database factory.
        this.manualVinStatusManagerFactory =
                ManualVinStatusManagerModule_ManualVinStatusManagerFactory.create(
                        builder.manualVinStatusManagerModule, databaseFactory);

        // The provider factory takes the manager factory, so it too must come after the line
        // above.
        this.manualVinStatusProviderFactory =
                ManualVinStatusProvider_Factory.create(manualVinStatusManagerFactory);

        this.liveDongleProviderFactory = new Factory<LiveDongleProvider>() {
            private final LiveDongleComponent liveDongleComponent = builder.liveDongleComponent;

            @Override
            public LiveDongleProvider get() {
                return Preconditions.checkNotNull(
                        this.liveDongleComponent.provide(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.firmwareProviderFactory = new Factory<FirmwareProvider>() {
            private final FirmwareComponent firmwareComponent = builder.firmwareComponent;

            @Override
            public FirmwareProvider get() {
                return Preconditions.checkNotNull(
                        this.firmwareComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Uses userPrefs() from the same UtilsComponent that also backs the properties, database,
        // event bus writer and context factories.
        this.sharedPreferencesFactory = new Factory<SharedPreferences>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public SharedPreferences get() {
                return Preconditions.checkNotNull(
                        this.utilsComponent.userPrefs(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.eventBusWriterFactory = new Factory<EventBusWriter>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public EventBusWriter get() {
                return Preconditions.checkNotNull(
                        this.utilsComponent.eventBusWriter(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Unlike the component-backed factories, this binding comes from aVSModule, which build()
        // creates by default when none was set.
        this.avsFactory = DongleManagerComponent_AVSModule_ProvideAVSFactory.create(builder.aVSModule);

        this.contextFactory = new Factory<Context>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public Context get() {
                return Preconditions.checkNotNull(
                        this.utilsComponent.ctx(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Runs last, so every field passed here is already set. The argument order must match the
        // injector's create signature, and because avsFactory is raw-typed, a misplaced argument
        // there would still compile.
        dongleManagerMembersInjector = DongleManager_MembersInjector.create(
                sdkPropertiesFactory,
                recorderProviderFactory,
                manualVinStatusProviderFactory,
                liveDongleProviderFactory,
                firmwareProviderFactory,
                sharedPreferencesFactory,
                eventBusWriterFactory,
                avsFactory,
                contextFactory);
    }

    /**
     * Configure the returned Builder, then call build().
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final void inject(DongleManager dongleManager) {
        dongleManagerMembersInjector.injectMembers(dongleManager);
    }

    /**
     * Each setter rejects null with NullPointerException and returns the builder for chaining; a
     * later call replaces an earlier value.
     */
    public static final class Builder {
        private ManualVinStatusManagerModule manualVinStatusManagerModule;
        private DongleManagerComponent.AVSModule aVSModule;
        private RecorderComponent recorderComponent;
        private UtilsComponent utilsComponent;
        private LiveDongleComponent liveDongleComponent;
        private FirmwareComponent firmwareComponent;

        /**
         * Private, so instances come only from builder().
         */
        private Builder() {
        }

        /**
         * Unset modules get default instances, but each of the four components is required. The
         * first one missing, checked in the order recorder, utils, live dongle, firmware, makes
         * build() throw IllegalStateException naming its class.
         */
        public final DongleManagerComponent build() {
            if (manualVinStatusManagerModule == null) {
                this.manualVinStatusManagerModule = new ManualVinStatusManagerModule();
            }
            if (aVSModule == null) {
                this.aVSModule = new DongleManagerComponent.AVSModule();
            }
            if (recorderComponent == null) {
                throw new IllegalStateException(RecorderComponent.class.getCanonicalName() + " must be set");
            }
            if (utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            if (liveDongleComponent == null) {
                throw new IllegalStateException(LiveDongleComponent.class.getCanonicalName() + " must be set");
            }
            if (firmwareComponent == null) {
                throw new IllegalStateException(FirmwareComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDongleManagerComponent(this);
        }

        public final Builder manualVinStatusManagerModule(
                ManualVinStatusManagerModule manualVinStatusManagerModule) {
            this.manualVinStatusManagerModule = Preconditions.checkNotNull(manualVinStatusManagerModule);
            return this;
        }

        public final Builder aVSModule(DongleManagerComponent.AVSModule aVSModule) {
            this.aVSModule = Preconditions.checkNotNull(aVSModule);
            return this;
        }

        public final Builder recorderComponent(RecorderComponent recorderComponent) {
            this.recorderComponent = Preconditions.checkNotNull(recorderComponent);
            return this;
        }

        public final Builder utilsComponent(UtilsComponent utilsComponent) {
            this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
            return this;
        }

        public final Builder liveDongleComponent(LiveDongleComponent liveDongleComponent) {
            this.liveDongleComponent = Preconditions.checkNotNull(liveDongleComponent);
            return this;
        }

        public final Builder firmwareComponent(FirmwareComponent firmwareComponent) {
            this.firmwareComponent = Preconditions.checkNotNull(firmwareComponent);
            return this;
        }
    }
}
