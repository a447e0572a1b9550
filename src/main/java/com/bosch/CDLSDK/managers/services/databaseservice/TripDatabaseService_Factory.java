/*
 * Dagger factory whose get call builds a TripDatabaseService from the provider's Database, then
 * applies the members injector to that instance before returning it.
 */
package com.bosch.CDLSDK.managers.services.databaseservice;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TripDatabaseService_Factory implements Factory {
   private Provider<Database> databaseProvider;
   private MembersInjector<TripDatabaseService> membersInjector;

   public final Object get() {
      return (TripDatabaseService)MembersInjectors.injectMembers(this.membersInjector, new TripDatabaseService(this.databaseProvider.get()));
   }
}
