/*
 * Supplies two small Rx helpers bound to a vehicle for reading its mileage range.
 * MileageRangeLoader is a Callable that queries DBTrip for the range at a given timestamp, and
 * UndefinedRangeFallback is a Func1 that swaps an undefined range for one starting at zero and
 * ending at the vehicle's latest stored mileage. Both reach the database handle through the
 * service instance they hold.
 */
package com.bosch.CDLSDK.managers.services.databaseservice;

import com.bosch.CDLSDK.managers.mileage.MileageDatabase;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBTrip;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.mileage.MileageRange;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.functions.Func1;

public final class MileageCheckService {
   public final Database database;

   @Inject
   MileageCheckService(Database database) {
      this.database = database;
   }

   public static final class MileageRangeLoader implements Callable {
      private final MileageCheckService service;
      private final String vehicleId;
      private final Timestamp timestamp;

      private MileageRangeLoader(MileageCheckService service, String vehicleId, Timestamp timestamp) {
         this.service = service;
         this.vehicleId = vehicleId;
         this.timestamp = timestamp;
      }

      public static MileageRangeLoader create(MileageCheckService service, String vehicleId, Timestamp timestamp) {
         return new MileageRangeLoader(service, vehicleId, timestamp);
      }

      /**
       * Converts the Timestamp to epoch milliseconds for the query, so timestamp must be non-null
       * when call runs.
       */
      public final Object call() {
         return DBTrip.getMileageRange(this.service.database.database, this.vehicleId, this.timestamp.getMilliseconds());
      }
   }

   public static final class UndefinedRangeFallback implements Func1 {
      private final MileageCheckService service;
      private final String vehicleId;

      private UndefinedRangeFallback(MileageCheckService service, String vehicleId) {
         this.service = service;
         this.vehicleId = vehicleId;
      }

      public static UndefinedRangeFallback create(MileageCheckService service, String vehicleId) {
         return new UndefinedRangeFallback(service, vehicleId);
      }

      public final Object call(Object value) {
         MileageRange range = (MileageRange)value;
         // Only undefined ranges are replaced; a defined one is returned as the same object.
         // Example: a latest mileage of 12345 m gives 0 to 12345 m, and no stored mileage gives 0
         // to 0.
         if (range.isUndefined()) {
            Mileage mileage = MileageDatabase.findLatestMileage(this.service.database, this.vehicleId);
            // unused argument array
            (new Object[1])[0] = mileage;
            if (mileage != null) {
               // The reading is converted to meters so the upper bound matches the METER unit
               // passed alongside it.
               return new MileageRange(0.0D, mileage.getMileage(DistanceValue.Unit.METER), DistanceValue.Unit.METER);
            }
            return new MileageRange(0.0D, 0.0D, DistanceValue.Unit.METER);
         }
         return range;
      }
   }
}
