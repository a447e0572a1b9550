package de.velleren.connected.setup.vehicle_detection;

import rx.functions.Action1;

/**
 * Runs when the close-only alert dialog emits and finishes the hosting activity, so the alert ends
 * setup on this screen.
 */
final class VehicleDetectionPresenter$Error$$Lambda$6 implements Action1 {
   private final VehicleDetectionPresenter$Error error;

   private VehicleDetectionPresenter$Error$$Lambda$6(VehicleDetectionPresenter$Error error) {
      this.error = error;
   }

   public static VehicleDetectionPresenter$Error$$Lambda$6 create(VehicleDetectionPresenter$Error error) {
      return new VehicleDetectionPresenter$Error$$Lambda$6(error);
   }

   @Override
   public final void call(Object value) {
      VehicleDetectionPresenter$Error.finishActivity(this.error);
   }
}
