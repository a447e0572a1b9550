package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.dongle.ident.IdentStatus;

import rx.functions.Action1;

/**
 * Passes each intermediate ident status to the bound IdentExisting instance.
 */
final class VehicleDetectionPresenter$IdentExisting$$Lambda$13 implements Action1 {
   private final VehicleDetectionPresenter$IdentExisting existing;

   private VehicleDetectionPresenter$IdentExisting$$Lambda$13(VehicleDetectionPresenter$IdentExisting existing) {
      this.existing = existing;
   }

   public static VehicleDetectionPresenter$IdentExisting$$Lambda$13 create(VehicleDetectionPresenter$IdentExisting existing) {
      return new VehicleDetectionPresenter$IdentExisting$$Lambda$13(existing);
   }

   @Override
   public final void call(Object value) {
      VehicleDetectionPresenter$IdentExisting.access$1400(this.existing, (IdentStatus)value);
   }
}
