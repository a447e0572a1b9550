package de.velleren.connected.setup.vehicle_detection;

import android.support.v4.util.Pair;

import rx.functions.Action1;

/**
 * Callback that carries the presenter, a flag and a text from the subscribing call site, because
 * the static handler receives those explicitly alongside each emitted pair.
 */
final class VehicleDetectionPresenter$$Lambda$9 implements Action1 {
   private final VehicleDetectionPresenter presenter;
   private final boolean flag;
   private final String text;

   private VehicleDetectionPresenter$$Lambda$9(VehicleDetectionPresenter presenter, boolean flag, String text) {
      this.presenter = presenter;
      this.flag = flag;
      this.text = text;
   }

   public static VehicleDetectionPresenter$$Lambda$9 create(VehicleDetectionPresenter presenter, boolean flag, String text) {
      return new VehicleDetectionPresenter$$Lambda$9(presenter, flag, text);
   }

   @Override
   public final void call(Object value) {
      VehicleDetectionPresenter.lazyGet(this.presenter.identFactory).onVehicleConnected((Pair) value, this.flag, this.text);
   }
}
