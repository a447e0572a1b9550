package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Refueling;

import rx.functions.Func1;

/**
 * Deletes on the server by the captured refueling's event id; the incoming value is ignored, and a
 * null event id throws.
 */
public final class RefuelManager$$Lambda$3 implements Func1 {
  private final RefuelManager manager;
  private final Refueling refueling;

  private RefuelManager$$Lambda$3(RefuelManager refuelManager, Refueling refueling) {
    this.manager = refuelManager;
    this.refueling = refueling;
  }

  public static RefuelManager$$Lambda$3 create(RefuelManager refuelManager, Refueling refueling) {
    return new RefuelManager$$Lambda$3(refuelManager, refueling);
  }

  @Override
  public final Object call(Object value) {
    return this.manager.webService.deleteRefueling(this.refueling.getEventId().toString());
  }
}
