package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Refueling;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import rx.functions.Func1;

/**
 * A Gson round trip turns the refueling into a generic JSON map using the web service Gson
 * settings.
 */
public final class RefuelManager$$Lambda$2 implements Func1 {
  private final RefuelManager manager;

  private RefuelManager$$Lambda$2(RefuelManager refuelManager) {
    this.manager = refuelManager;
  }

  public static RefuelManager$$Lambda$2 create(RefuelManager refuelManager) {
    return new RefuelManager$$Lambda$2(refuelManager);
  }

  @Override
  public final Object call(Object value) {
    Refueling refueling = (Refueling) value;
    Gson gson = this.manager.gson;
    return gson.fromJson(gson.toJson(refueling), LinkedTreeMap.class);
  }
}
