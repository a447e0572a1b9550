package com.bosch.CDLSDK.managers;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func0;

/**
 * Defers reading all refuelings until subscription, and a null result becomes an empty list so the
 * stream never gets null.
 */
public final class RefuelManager$$Lambda$9 implements Func0 {
  private final RefuelManager manager;

  private RefuelManager$$Lambda$9(RefuelManager refuelManager) {
    this.manager = refuelManager;
  }

  public static RefuelManager$$Lambda$9 create(RefuelManager refuelManager) {
    return new RefuelManager$$Lambda$9(refuelManager);
  }

  @Override
  public final Object call() {
    ArrayList list = this.manager.databaseService.getAllRefuelings();
    return Observable.from(list != null ? list : new ArrayList(0));
  }
}
