package com.bosch.CDLSDK.managers.services.databaseservice;

import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBTrip;
import com.bosch.CDLSDK.model.Timestamp;

import java.util.concurrent.Callable;

/**
 * Deferred query: the mileage range is read only when call() runs, not when create() is called.
 */
public final class MileageCheckService$$Lambda$1 implements Callable {
   private final MileageCheckService arg$1;
   private final String arg$2;
   private final Timestamp arg$3;

   private MileageCheckService$$Lambda$1(MileageCheckService service, String vehicleId, Timestamp timestamp) {
      this.arg$1 = service;
      this.arg$2 = vehicleId;
      this.arg$3 = timestamp;
   }

   public static MileageCheckService$$Lambda$1 create(MileageCheckService service, String vehicleId, Timestamp timestamp) {
      return new MileageCheckService$$Lambda$1(service, vehicleId, timestamp);
   }

   public final Object call() {
      // The timestamp is passed as epoch milliseconds; a null timestamp throws here, when the call
      // runs.
      return DBTrip.getMileageRange(this.arg$1.database.database, this.arg$2, this.arg$3.getMilliseconds());
   }
}
