package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Refueling;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import rx.functions.Func1;

/**
 * Reverse conversion: a generic JSON map goes back into a Refueling with the web service Gson.
 */
public final class RefuelManager$$Lambda$5 implements Func1 {
  private final RefuelManager manager;

  private RefuelManager$$Lambda$5(RefuelManager refuelManager) {
    this.manager = refuelManager;
  }

  public static RefuelManager$$Lambda$5 create(RefuelManager refuelManager) {
    return new RefuelManager$$Lambda$5(refuelManager);
  }

  @Override
  public final Object call(Object value) {
    LinkedTreeMap map = (LinkedTreeMap) value;
    Gson gson = this.manager.gson;
    return gson.fromJson(gson.toJson(map), Refueling.class);
  }
}
