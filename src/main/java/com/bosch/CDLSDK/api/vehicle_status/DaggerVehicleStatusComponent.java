/*
 * Wires the vehicle-status object graph. Database and Gson come from a UtilsComponent and feed a
 * VehicleStatusDatabaseService factory, which in turn feeds the VehicleStatusProvider factory that
 * provide() draws from. The whole chain is assembled once in the constructor. The Builder only
 * carries the UtilsComponent; VehicleStatusComponent.Producer fills it in and calls the
 * package-visible constructor.
 */
package com.bosch.CDLSDK.api.vehicle_status;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.VehicleStatusDatabaseService_Factory;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerVehicleStatusComponent implements VehicleStatusComponent {
    /**
     * True when assertions are off for this class, so the null check on the builder in the
     * constructor runs only with assertions enabled.
     */
    private static boolean assertionsDisabled = !DaggerVehicleStatusComponent.class.desiredAssertionStatus();
    private VehicleStatusDatabaseService_Factory databaseServiceFactory;
    private Factory<Database> databaseProvider;
    private Factory<Gson> gsonProvider;
    private VehicleStatusProvider_Factory vehicleStatusProviderFactory;

    @Override
    public final VehicleStatusProvider provide() {
        // Goes through VehicleStatusProvider_Factory.get, which constructs a new
        // VehicleStatusProvider on every call.
        return vehicleStatusProviderFactory.get();
    }

    private DaggerVehicleStatusComponent(Builder builder) {
        if (!assertionsDisabled && builder == null) {
            throw new AssertionError();
        }
        DaggerVehicleStatusComponent component = this;
        // The Database is fetched from the UtilsComponent each time get() runs, not once here; a
        // null result fails with a NullPointerException carrying the message below.
        this.databaseProvider = new Factory<Database>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Database get() {
                return (Database) Preconditions.checkNotNull(utilsComponent.db(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.gsonProvider = new Factory<Gson>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Gson get() {
                return (Gson) Preconditions.checkNotNull(utilsComponent.gson(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The no-op members injector means the service receives only its constructor arguments,
        // the database and Gson providers, and no field injection.
        this.databaseServiceFactory = VehicleStatusDatabaseService_Factory.create(MembersInjectors.noOp(), this.databaseProvider, this.gsonProvider);
        this.vehicleStatusProviderFactory = VehicleStatusProvider_Factory.create(this.databaseServiceFactory);
    }

    /**
     * Package-visible way in for VehicleStatusComponent.Producer, because the one-argument
     * constructor is private; the byte is ignored.
     */
    DaggerVehicleStatusComponent(Builder builder, byte b) {
        this(builder);
    }

    public static Builder builder() {
        return new Builder((byte) 0);
    }

    public static final class Builder {
        /**
         * Set directly by the caller before construction, since there is no setter or build
         * method; the anonymous factories copy it when the component is built.
         */
        UtilsComponent utilsComponent;

        private Builder() {
        }

        Builder(byte b) {
            this();
        }
    }
}
