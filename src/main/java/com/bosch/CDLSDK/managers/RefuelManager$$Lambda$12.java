package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Refueling;

import java.util.Comparator;

/**
 * A timestamp that compares higher sorts first, so the list runs newest first and equal timestamps
 * compare as 0.
 */
final class RefuelManager$$Lambda$12 implements Comparator {
  private static final RefuelManager$$Lambda$12 instance = new RefuelManager$$Lambda$12();

  private RefuelManager$$Lambda$12() {
  }

  public static RefuelManager$$Lambda$12 getInstance() {
    return instance;
  }

  // newest refueling first
  @Override
  public final int compare(Object first, Object second) {
    Refueling refueling = (Refueling) first;
    Refueling other = (Refueling) second;
    if (refueling.getComparableTimestamp() > other.getComparableTimestamp()) {
      return -1;
    }
    if (refueling.getComparableTimestamp() < other.getComparableTimestamp()) {
      return 1;
    }
    return 0;
  }
}
