package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Refueling;

import java.util.concurrent.Callable;

/**
 * Upserts the refueling: an update touching exactly one row counts as done, otherwise it is
 * inserted.
 */
public final class RefuelManager$$Lambda$7 implements Callable {
  private final RefuelManager manager;
  private final Refueling refueling;

  private RefuelManager$$Lambda$7(RefuelManager refuelManager, Refueling refueling) {
    this.manager = refuelManager;
    this.refueling = refueling;
  }

  public static RefuelManager$$Lambda$7 create(RefuelManager refuelManager, Refueling refueling) {
    return new RefuelManager$$Lambda$7(refuelManager, refueling);
  }

  @Override
  public final Object call() {
    RefuelManager refuelManager = this.manager;
    Refueling refueling = this.refueling;
    if (refuelManager.databaseService.updateRefueling(refueling) == 1) {
      // argument array that is built but never used
      (new Object[1])[0] = refueling;
      return refueling;
    }
    long inserted = refuelManager.databaseService.insertRefueling(refueling);
    (new Object[1])[0] = refueling;
    // SQLite reports a failed insert as -1, which raises an error naming the refueling.
    if (inserted < 0) {
      throw new RuntimeException("refueling added incorrectly ".concat(String.valueOf(refueling)));
    }
    return refueling;
  }
}
