package com.bosch.CDLSDK.managers.services.databaseservice;

import com.bosch.CDLSDK.managers.mileage.MileageDatabase;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.mileage.MileageRange;

import rx.functions.Func1;

/**
 * Swaps an undefined mileage range for a fallback that always starts at zero metres.
 */
public final class MileageCheckService$$Lambda$2 implements Func1 {
   private final MileageCheckService arg$1;
   private final String arg$2;

   private MileageCheckService$$Lambda$2(MileageCheckService service, String vehicleId) {
      this.arg$1 = service;
      this.arg$2 = vehicleId;
   }

   public static MileageCheckService$$Lambda$2 create(MileageCheckService service, String vehicleId) {
      return new MileageCheckService$$Lambda$2(service, vehicleId);
   }

   public final Object call(Object value) {
      MileageRange range = (MileageRange)value;
      // With no defined range, the latest stored mileage becomes the upper bound, so a vehicle
      // without trips still shows its odometer value.
      if (range.isUndefined()) {
         Mileage mileage = MileageDatabase.findLatestMileage(this.arg$1.database, this.arg$2);
         // unused argument array
         (new Object[1])[0] = mileage;
         if (mileage != null) {
            return new MileageRange(0.0D, mileage.getMileage(DistanceValue.Unit.METER), DistanceValue.Unit.METER);
         }
         // With no stored mileage at all, the result is an empty zero-to-zero range rather than
         // null.
         return new MileageRange(0.0D, 0.0D, DistanceValue.Unit.METER);
      }
      return range;
   }
}
