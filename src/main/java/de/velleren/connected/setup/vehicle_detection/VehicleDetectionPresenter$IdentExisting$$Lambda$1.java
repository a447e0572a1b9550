package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.dongle.PairingCertificate;

import rx.functions.Func2;

/**
 * Stateless two-argument combiner shared as one instance; it checks whether a connected vehicle
 * matches a pairing certificate.
 */
final class VehicleDetectionPresenter$IdentExisting$$Lambda$1 implements Func2 {
   private static final VehicleDetectionPresenter$IdentExisting$$Lambda$1 instance = new VehicleDetectionPresenter$IdentExisting$$Lambda$1();

   private VehicleDetectionPresenter$IdentExisting$$Lambda$1() {
   }

   public static VehicleDetectionPresenter$IdentExisting$$Lambda$1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object vehicle, Object certificate) {
      return VehicleDetectionPresenter$IdentExisting.access$600((ConnectedVehicle)vehicle, (PairingCertificate)certificate);
   }
}
