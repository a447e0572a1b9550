package de.velleren.connected.setup.vehicle_detection;

import rx.functions.Action1;

/**
 * Side effect on the dialog stream that dismisses the current dialog; the owning Error instance
 * must have a non-null dialog by then.
 */
final class VehicleDetectionPresenter$Error$$Lambda$4 implements Action1 {
   private final VehicleDetectionPresenter$Error error;

   private VehicleDetectionPresenter$Error$$Lambda$4(VehicleDetectionPresenter$Error error) {
      this.error = error;
   }

   public static VehicleDetectionPresenter$Error$$Lambda$4 create(VehicleDetectionPresenter$Error error) {
      return new VehicleDetectionPresenter$Error$$Lambda$4(error);
   }

   @Override
   public final void call(Object value) {
      VehicleDetectionPresenter$Error.dismissDialog(this.error);
   }
}
