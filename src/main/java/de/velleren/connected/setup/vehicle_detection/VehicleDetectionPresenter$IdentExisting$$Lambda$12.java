package de.velleren.connected.setup.vehicle_detection;

import rx.functions.Func1;

/**
 * Ignores the incoming value and loads the garage vehicle for the text captured at creation.
 */
final class VehicleDetectionPresenter$IdentExisting$$Lambda$12 implements Func1 {
   private final VehicleDetectionPresenter$IdentExisting existing;
   private final String text;

   private VehicleDetectionPresenter$IdentExisting$$Lambda$12(VehicleDetectionPresenter$IdentExisting existing, String text) {
      this.existing = existing;
      this.text = text;
   }

   public static VehicleDetectionPresenter$IdentExisting$$Lambda$12 create(VehicleDetectionPresenter$IdentExisting existing, String text) {
      return new VehicleDetectionPresenter$IdentExisting$$Lambda$12(existing, text);
   }

   @Override
   public final Object call(Object value) {
      return VehicleDetectionPresenter$IdentExisting.access$1300(this.existing, this.text);
   }
}
