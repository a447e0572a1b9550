/*
 * Supplies GarageVehicleDatabaseService instances through Dagger's Factory interface. get builds a
 * new service from the Database provider on every call and runs the members injector on it before
 * returning it. create wraps the private constructor.
 */
package com.bosch.CDLSDK.managers.services.databaseservice;


import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class GarageVehicleDatabaseService_Factory implements Factory<GarageVehicleDatabaseService> {
    /**
     * True when assertions are off; the constructor then accepts null arguments without error.
     */
    private static boolean assertionsDisabled = !GarageVehicleDatabaseService_Factory.class.desiredAssertionStatus();
    private final MembersInjector membersInjector;
    private final Provider databaseProvider;

    private GarageVehicleDatabaseService_Factory(MembersInjector garageVehicleDatabaseServiceMembersInjector, Provider database) {
        if (!assertionsDisabled && garageVehicleDatabaseServiceMembersInjector == null) {
            throw new AssertionError();
        }
        this.membersInjector = garageVehicleDatabaseServiceMembersInjector;
        if (assertionsDisabled || database != null) {
            this.databaseProvider = database;
            return;
        }
        throw new AssertionError();
    }

    @Override
    public final GarageVehicleDatabaseService get() {
        return (GarageVehicleDatabaseService) MembersInjectors.injectMembers(this.membersInjector, new GarageVehicleDatabaseService((Database) this.databaseProvider.get()));
    }

    public static GarageVehicleDatabaseService_Factory create(MembersInjector garageVehicleDatabaseServiceMembersInjector, Provider database) {
        return new GarageVehicleDatabaseService_Factory(garageVehicleDatabaseServiceMembersInjector, database);
    }
}
