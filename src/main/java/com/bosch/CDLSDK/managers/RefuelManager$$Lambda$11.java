package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Refueling;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Func2;

/**
 * Remote refuelings without a uuid get one, matched by event id, and are always returned for
 * syncing.
 */
public final class RefuelManager$$Lambda$11 implements Func2 {
  private final RefuelManager manager;

  private RefuelManager$$Lambda$11(RefuelManager refuelManager) {
    this.manager = refuelManager;
  }

  public static RefuelManager$$Lambda$11 create(RefuelManager refuelManager) {
    return new RefuelManager$$Lambda$11(refuelManager);
  }

  /**
   * Merges the remote refuelings into the local ones keyed by uuid and returns the refuelings
   * that are still left to sync.
   */
  @Override
  public final Object call(Object remote, Object local) {
    Refueling[] refuelings = (Refueling[]) remote;
    Map localRefuelings = (Map) local;
    ArrayList result = new ArrayList<>(0);
    for (int i = 0; i < refuelings.length; i++) {
      Refueling refueling = refuelings[i];
      // Remote entries without a uuid are matched to local ones by event id and are always kept
      // for syncing.
      if (refueling.getUuid() == null) {
        RefuelManager.assignUuid(localRefuelings, refueling, this.manager.databaseService);
        result.add(refueling);
      } else {
        Refueling localRefueling = (Refueling) localRefuelings.get(refueling.getUuid());
        if (localRefueling != null) {
          if (refueling.isDeleted()) {
            this.manager.databaseService.deleteRefueling(refueling);
            localRefuelings.remove(refueling.getUuid());
          } else if (localRefueling.getEventId() != null
              && (refueling.getTimestampModified() == null
                  || refueling.getTimestampModified().getMilliseconds()
                      <= localRefueling.getTimestampModified().getMilliseconds())
              && refueling.getRev() <= localRefueling.getRev()) {
            if (refueling.getTimestampModified() != null
                && refueling.getTimestampModified().getMilliseconds()
                    == localRefueling.getTimestampModified().getMilliseconds()
                && refueling.getRev() == localRefueling.getRev()) {
              localRefuelings.remove(refueling.getUuid());
            }
          } else {
            this.manager.databaseService.updateRefueling(refueling);
            localRefuelings.remove(refueling.getUuid());
          }
        } else {
          // A remote uuid that is not known locally is inserted and not added to the result.
          this.manager.databaseService.insertRefueling(refueling);
        }
      }
    }
    // Local refuelings not settled by a remote entry stay in the result to be synced.
    result.addAll(localRefuelings.values());
    return result;
  }
}
