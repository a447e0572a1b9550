package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Refueling;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import rx.functions.Func1;

/**
 * Same conversion as the other map mapper: a Gson round trip into a generic map with the web
 * service Gson.
 */
public final class RefuelManager$$Lambda$4 implements Func1 {
  private final RefuelManager manager;

  private RefuelManager$$Lambda$4(RefuelManager refuelManager) {
    this.manager = refuelManager;
  }

  public static RefuelManager$$Lambda$4 create(RefuelManager refuelManager) {
    return new RefuelManager$$Lambda$4(refuelManager);
  }

  @Override
  public final Object call(Object value) {
    Refueling refueling = (Refueling) value;
    Gson gson = this.manager.gson;
    return gson.fromJson(gson.toJson(refueling), LinkedTreeMap.class);
  }
}
