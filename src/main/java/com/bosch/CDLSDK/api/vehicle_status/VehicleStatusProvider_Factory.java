/*
 * Dagger Factory that builds a VehicleStatusProvider from the service its
 * VehicleStatusDatabaseService_Factory supplies. DaggerVehicleStatusComponent creates it once
 * through create() and calls get() on every provide().
 */
package com.bosch.CDLSDK.api.vehicle_status;

import com.bosch.CDLSDK.managers.services.databaseservice.tables.VehicleStatusDatabaseService;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.VehicleStatusDatabaseService_Factory;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class VehicleStatusProvider_Factory implements Factory<VehicleStatusProvider> {
    private static boolean assertionsDisabled = !VehicleStatusProvider_Factory.class.desiredAssertionStatus();
    private final VehicleStatusDatabaseService_Factory serviceFactory;

    @Override
    public final VehicleStatusProvider get() {
        // A fresh VehicleStatusProvider is built on every call, so callers do not share provider
        // instances.
        return new VehicleStatusProvider((VehicleStatusDatabaseService) this.serviceFactory.get());
    }

    private VehicleStatusProvider_Factory(VehicleStatusDatabaseService_Factory serviceProvider) {
        // Rejects a null service factory only when assertions are enabled; otherwise a null would
        // surface later as a NullPointerException in get().
        if (!assertionsDisabled && serviceProvider == null) {
            throw new AssertionError();
        }
        this.serviceFactory = serviceProvider;
    }

    public static VehicleStatusProvider_Factory create(VehicleStatusDatabaseService_Factory serviceProvider) {
        return new VehicleStatusProvider_Factory(serviceProvider);
    }
}
