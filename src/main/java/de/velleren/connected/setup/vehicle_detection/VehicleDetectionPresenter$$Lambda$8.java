package de.velleren.connected.setup.vehicle_detection;

import android.support.v4.util.Pair;

import de.velleren.connected.setup.DongleUsageActivity;

import rx.functions.Action1;

/**
 * Stateless callback shared as one instance; it forwards each emitted pair to the presenter's
 * static result handler and captures nothing.
 */
final class VehicleDetectionPresenter$$Lambda$8 implements Action1 {
   private static final VehicleDetectionPresenter$$Lambda$8 instance = new VehicleDetectionPresenter$$Lambda$8();

   private VehicleDetectionPresenter$$Lambda$8() {
   }

   public static VehicleDetectionPresenter$$Lambda$8 getInstance() {
      return instance;
   }

   @Override
   public final void call(Object value) {
      DongleUsageActivity.addingDongle = false;
   }
}
