package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Action1;

/**
 * Stores each garage vehicle emitted by the stream through the IdentExisting instance it was
 * created for.
 */
final class VehicleDetectionPresenter$IdentExisting$$Lambda$10 implements Action1 {
   private final VehicleDetectionPresenter$IdentExisting existing;

   private VehicleDetectionPresenter$IdentExisting$$Lambda$10(VehicleDetectionPresenter$IdentExisting existing) {
      this.existing = existing;
   }

   public static VehicleDetectionPresenter$IdentExisting$$Lambda$10 create(VehicleDetectionPresenter$IdentExisting existing) {
      return new VehicleDetectionPresenter$IdentExisting$$Lambda$10(existing);
   }

   @Override
   public final void call(Object value) {
      VehicleDetectionPresenter$IdentExisting.access$1900(this.existing, (GarageVehicle)value);
   }
}
