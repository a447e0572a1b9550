package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.dongle.ident.IdentStatus;

import rx.functions.Action1;

/**
 * Handles the final ident status for the bound IdentExisting instance.
 */
final class VehicleDetectionPresenter$IdentExisting$$Lambda$14 implements Action1 {
   private final VehicleDetectionPresenter$IdentExisting existing;

   private VehicleDetectionPresenter$IdentExisting$$Lambda$14(VehicleDetectionPresenter$IdentExisting existing) {
      this.existing = existing;
   }

   public static VehicleDetectionPresenter$IdentExisting$$Lambda$14 create(VehicleDetectionPresenter$IdentExisting existing) {
      return new VehicleDetectionPresenter$IdentExisting$$Lambda$14(existing);
   }

   @Override
   public final void call(Object value) {
      VehicleDetectionPresenter$IdentExisting.access$1500(this.existing, (IdentStatus)value);
   }
}
