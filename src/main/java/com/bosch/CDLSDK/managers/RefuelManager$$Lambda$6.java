package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Refueling;

import rx.functions.Func1;

/**
 * Sends the refueling to the server under its event id; a null event id throws.
 */
public final class RefuelManager$$Lambda$6 implements Func1 {
  private final RefuelManager manager;

  private RefuelManager$$Lambda$6(RefuelManager refuelManager) {
    this.manager = refuelManager;
  }

  public static RefuelManager$$Lambda$6 create(RefuelManager refuelManager) {
    return new RefuelManager$$Lambda$6(refuelManager);
  }

  @Override
  public final Object call(Object value) {
    Refueling refueling = (Refueling) value;
    return this.manager.webService.updateRefueling(refueling.getEventId().toString(), refueling);
  }
}
