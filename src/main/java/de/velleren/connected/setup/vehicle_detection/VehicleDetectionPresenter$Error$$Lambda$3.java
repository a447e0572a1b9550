package de.velleren.connected.setup.vehicle_detection;

import rx.functions.Func1;

/**
 * Maps any dialog result to a single false value, so the dialog stream always ends in a false
 * emission.
 */
final class VehicleDetectionPresenter$Error$$Lambda$3 implements Func1 {
   private static final VehicleDetectionPresenter$Error$$Lambda$3 instance = new VehicleDetectionPresenter$Error$$Lambda$3();

   private VehicleDetectionPresenter$Error$$Lambda$3() {
   }

   public static VehicleDetectionPresenter$Error$$Lambda$3 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object value) {
      return VehicleDetectionPresenter$Error.falseResult();
   }
}
