/*
 * Dagger factory that builds a new MileageCheckService on each get call, passing the Database
 * taken from the wrapped provider at that moment.
 */
package com.bosch.CDLSDK.managers.services.databaseservice;

import dagger.internal.Factory;

public final class MileageCheckService_Factory implements Factory {
   private final Factory databaseProvider;

   public final Object get() {
      return new MileageCheckService((Database)this.databaseProvider.get());
   }

   private MileageCheckService_Factory(Factory databaseProvider) {
      assert databaseProvider != null;

      this.databaseProvider = databaseProvider;
   }

   public static MileageCheckService_Factory create(Factory databaseProvider) {
      return new MileageCheckService_Factory(databaseProvider);
   }
}
