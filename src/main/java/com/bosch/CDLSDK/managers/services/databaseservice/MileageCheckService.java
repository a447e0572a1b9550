package com.bosch.CDLSDK.managers.services.databaseservice;

import javax.inject.Inject;

/**
 * Holds the injected database for the mileage callables, which read it when they run.
 */
public final class MileageCheckService {
   public final Database database;

   @Inject
   MileageCheckService(Database database) {
      this.database = database;
   }

}
