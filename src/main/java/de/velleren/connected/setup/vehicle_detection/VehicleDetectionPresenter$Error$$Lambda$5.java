package de.velleren.connected.setup.vehicle_detection;

import rx.functions.Action1;

/**
 * Receives the dialog outcome together with the dongle MAC captured when the dialog opened; a true
 * value leads to PIN entry for that MAC.
 */
final class VehicleDetectionPresenter$Error$$Lambda$5 implements Action1 {
   private final VehicleDetectionPresenter$Error error;
   private final String dongleMac;

   private VehicleDetectionPresenter$Error$$Lambda$5(VehicleDetectionPresenter$Error error, String dongleMac) {
      this.error = error;
      this.dongleMac = dongleMac;
   }

   public static VehicleDetectionPresenter$Error$$Lambda$5 create(VehicleDetectionPresenter$Error error, String dongleMac) {
      return new VehicleDetectionPresenter$Error$$Lambda$5(error, dongleMac);
   }

   @Override
   public final void call(Object value) {
      VehicleDetectionPresenter$Error.onPinDialogResult(this.error, this.dongleMac, (Boolean)value);
   }
}
