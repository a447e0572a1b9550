package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;

import rx.functions.Action1;

/**
 * Subscriber for filtered connection states; it binds the dongle MAC read at construction so the
 * handler can delete that MAC's pairing certificate.
 */
final class VehicleDetectionPresenter$Error$$Lambda$2 implements Action1 {
   private final VehicleDetectionPresenter$Error error;
   private final String dongleMac;

   private VehicleDetectionPresenter$Error$$Lambda$2(VehicleDetectionPresenter$Error error, String dongleMac) {
      this.error = error;
      this.dongleMac = dongleMac;
   }

   public static VehicleDetectionPresenter$Error$$Lambda$2 create(VehicleDetectionPresenter$Error error, String dongleMac) {
      return new VehicleDetectionPresenter$Error$$Lambda$2(error, dongleMac);
   }

   @Override
   public final void call(Object value) {
      VehicleDetectionPresenter$Error.handleConnectionError(this.error, this.dongleMac, (DongleConnectionState)value);
   }
}
