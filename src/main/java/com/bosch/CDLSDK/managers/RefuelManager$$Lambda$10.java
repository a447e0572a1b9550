package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Refueling;

import rx.functions.Func1;

/**
 * Maps a refueling to its uuid, for example to key refuelings by uuid.
 */
public final class RefuelManager$$Lambda$10 implements Func1 {
  private static final RefuelManager$$Lambda$10 instance = new RefuelManager$$Lambda$10();

  private RefuelManager$$Lambda$10() {
  }

  public static RefuelManager$$Lambda$10 getInstance() {
    return instance;
  }

  @Override
  public final Object call(Object value) {
    return ((Refueling) value).getUuid();
  }
}
