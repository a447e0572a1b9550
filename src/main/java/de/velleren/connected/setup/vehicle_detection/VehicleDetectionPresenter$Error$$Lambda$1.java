package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;

import rx.functions.Func1;

/**
 * Filter predicate for the connection-state stream: only states other than connected and
 * disconnected pass on to the error handler.
 */
final class VehicleDetectionPresenter$Error$$Lambda$1 implements Func1 {
   private static final VehicleDetectionPresenter$Error$$Lambda$1 instance = new VehicleDetectionPresenter$Error$$Lambda$1();

   private VehicleDetectionPresenter$Error$$Lambda$1() {
   }

   public static VehicleDetectionPresenter$Error$$Lambda$1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object value) {
      return VehicleDetectionPresenter$Error.isConnectionError((DongleConnectionState)value);
   }
}
