package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Refueling;

import rx.functions.Func1;

import timber.log.Timber;

/**
 * Stamps the refueling with the sync time, saves it and returns whether any row changed.
 */
public final class RefuelManager$$Lambda$8 implements Func1 {
  private final RefuelManager manager;
  private final long syncTime;

  private RefuelManager$$Lambda$8(RefuelManager refuelManager, long syncTime) {
    this.manager = refuelManager;
    this.syncTime = syncTime;
  }

  public static RefuelManager$$Lambda$8 create(RefuelManager refuelManager, long syncTime) {
    return new RefuelManager$$Lambda$8(refuelManager, syncTime);
  }

  @Override
  public final Object call(Object value) {
    boolean updated = false;
    RefuelManager refuelManager = this.manager;
    long syncTime = this.syncTime;
    Refueling refueling = (Refueling) value;
    // The sync time is set before the update so that it is written to the database with it.
    refueling.setTimestampSync(syncTime);
    long updateCount = refuelManager.databaseService.updateRefueling(refueling);
    Object[] args = new Object[3];
    args[0] = Long.valueOf(updateCount);
    args[1] = Long.valueOf(syncTime);
    args[2] = refueling.getTimestampSync();
    Timber.d("sync updated count: %s newSyncTime: %s modified %s", args);
    if (updateCount > 0) {
      updated = true;
    }
    return Boolean.valueOf(updated);
  }
}
