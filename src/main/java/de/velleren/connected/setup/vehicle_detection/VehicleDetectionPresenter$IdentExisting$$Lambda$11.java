package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;

import rx.functions.Func1;

/**
 * Stateless mapper shared as one instance; it turns a connection event into a vehicle value.
 */
final class VehicleDetectionPresenter$IdentExisting$$Lambda$11 implements Func1 {
   private static final VehicleDetectionPresenter$IdentExisting$$Lambda$11 instance = new VehicleDetectionPresenter$IdentExisting$$Lambda$11();

   private VehicleDetectionPresenter$IdentExisting$$Lambda$11() {
   }

   public static VehicleDetectionPresenter$IdentExisting$$Lambda$11 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object value) {
      return VehicleDetectionPresenter$IdentExisting.access$1200((VehicleConnectionEvent)value);
   }
}
