/*
 * Dagger factory that creates a RefuelingDatabaseService from the provided Database and then runs
 * the members injector over it, so injected fields are filled after construction.
 */
package com.bosch.CDLSDK.managers.services.databaseservice;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RefuelingDatabaseService_Factory implements Factory {
   private final Provider databaseProvider;
   private final MembersInjector membersInjector;

   public final Object get() {
      // Injection needs a finished instance, so construction comes first; the injected object is
      // what get returns.
      return (RefuelingDatabaseService)MembersInjectors.injectMembers(this.membersInjector, new RefuelingDatabaseService((Database)this.databaseProvider.get()));
   }

   private RefuelingDatabaseService_Factory(MembersInjector membersInjector, Provider databaseProvider) {
      // These asserts only run with assertions enabled; otherwise a null argument is stored as is.
      assert membersInjector != null;

      this.membersInjector = membersInjector;

      assert databaseProvider != null;

      this.databaseProvider = databaseProvider;
   }

   public static RefuelingDatabaseService_Factory create(MembersInjector membersInjector, Provider databaseProvider) {
      return new RefuelingDatabaseService_Factory(membersInjector, databaseProvider);
   }
}
