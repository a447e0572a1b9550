package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Refueling;
import com.bosch.CDLSDK.model.triplog.TriplogTile;
import com.bosch.CDLSDK.model.triplog.TriplogTileDay;
import com.bosch.CDLSDK.model.triplog.TriplogTileMonth;
import com.bosch.CDLSDK.model.triplog.TriplogTileRefuel;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

/**
 * Turns the refuelings stored under the given id into one flat list: each month tile, then its day
 * tiles, each day followed by its refueling tiles, newest first.
 */
public final class RefuelManager$$Lambda$1 implements Observable.OnSubscribe {
  private final RefuelManager manager;
  private final String id;

  private RefuelManager$$Lambda$1(RefuelManager refuelManager, String id) {
    this.manager = refuelManager;
    this.id = id;
  }

  public static RefuelManager$$Lambda$1 create(RefuelManager refuelManager, String id) {
    return new RefuelManager$$Lambda$1(refuelManager, id);
  }

  @Override
  public final void call(Object argument) {
    Subscriber subscriber = (Subscriber) argument;
    List refuelings = this.manager.databaseService.getRefuelings(this.id);
    if (refuelings == null) {
      subscriber.onNext(null);
      subscriber.onCompleted();
      return;
    }
    // Sorting newest first is what lets the grouping below start a new day or month whenever the
    // date changes; unsorted input would split one day into several groups.
    Collections.sort(refuelings, RefuelManager$$Lambda$12.getInstance());
    Calendar groupDate = Calendar.getInstance();
    Calendar tileDate = Calendar.getInstance();
    tileDate.setTimeInMillis(0L);
    List refuelTiles = new LinkedList<>();
    for (Refueling refueling : (List<Refueling>) refuelings) {
      // Deleted refuelings are dropped here, so a list holding only deleted ones emits null just
      // like a missing list.
      if (!refueling.isDeleted()) {
        TriplogTileRefuel refuelTile = new TriplogTileRefuel(null);
        refuelTile.setRefueling(refueling);
        refuelTiles.add(refuelTile);
      }
    }
    // The source list is cleared once copied into tiles, so the list returned by the database
    // service is emptied.
    refuelings.clear();
    if (refuelTiles.size() == 0) {
      subscriber.onNext(null);
      subscriber.onCompleted();
      return;
    }

    // group the refuelings by calendar day
    TriplogTileDay day = null;
    List days = new LinkedList<>();
    tileDate.setTimeInMillis(0L);
    // Starting the group date at epoch zero makes the first refueling always open a new day,
    // unless it falls on that very day in the local time zone.
    groupDate.setTimeInMillis(0L);
    List<TriplogTile> dayTiles = new LinkedList<>();
    for (TriplogTile tile : (List<TriplogTile>) refuelTiles) {
      tileDate.setTimeInMillis(
          ((TriplogTileRefuel) tile).getRefueling().getEventTimestamp().getMilliseconds());
      if (groupDate.get(Calendar.YEAR) != tileDate.get(Calendar.YEAR)
          || groupDate.get(Calendar.MONTH) != tileDate.get(Calendar.MONTH)
          || groupDate.get(Calendar.DAY_OF_MONTH) != tileDate.get(Calendar.DAY_OF_MONTH)) {
        // A day is closed only when it holds tiles, so the first date change does not add an empty
        // day.
        if (dayTiles.size() > 0) {
          if (day != null) {
            day.setTrips(dayTiles);
          }
          days.add(day);
          dayTiles = new LinkedList<>();
        }
        day = new TriplogTileDay(null);
        groupDate.setTimeInMillis(tileDate.getTimeInMillis());
      }
      dayTiles.add(tile);
    }
    // The last open day is never closed inside the loop, so it is added here.
    if (day != null) {
      day.setTrips(dayTiles);
    } else {
      day = new TriplogTileDay(null);
      day.setTrips(dayTiles);
    }
    days.add(day);

    // group the days by calendar month
    TriplogTileMonth month = null;
    List<TriplogTile> monthTiles = new LinkedList<>();
    List months = new LinkedList<>();
    groupDate.setTimeInMillis(0L);
    for (TriplogTileDay triplogTileDay : (List<TriplogTileDay>) days) {
      // Null or empty days are skipped, and a day's month is taken from its first refueling.
      if (triplogTileDay != null && triplogTileDay.getTrips().size() != 0) {
        tileDate.setTimeInMillis(
            ((TriplogTileRefuel) triplogTileDay.getTrips().get(0))
                .getRefueling()
                .getEventTimestamp()
                .getMilliseconds());
        if (groupDate.get(Calendar.YEAR) != tileDate.get(Calendar.YEAR)
            || groupDate.get(Calendar.MONTH) != tileDate.get(Calendar.MONTH)) {
          if (monthTiles.size() > 0) {
            if (month != null) {
              month.setDays(monthTiles);
            }
            months.add(month);
            monthTiles = new LinkedList<>();
          }
          month = new TriplogTileMonth();
          groupDate.setTimeInMillis(tileDate.getTimeInMillis());
        }
        monthTiles.add(triplogTileDay);
      }
    }
    // The last open month is added here, as the loop only closes a month on a change.
    if (month != null) {
      month.setDays(monthTiles);
    } else {
      month = new TriplogTileMonth();
      month.setDays(monthTiles);
    }
    months.add(month);

    // flatten months, days and refuelings into one list
    try {
      List monthsAndDays = new LinkedList<>();
      List expanded = new LinkedList<>();
      for (TriplogTile monthTile : (List<TriplogTile>) months) {
        monthsAndDays.add(monthTile);
        monthsAndDays.addAll(((TriplogTileMonth) monthTile).getDays());
      }
      for (TriplogTile tile : (List<TriplogTile>) monthsAndDays) {
        expanded.add(tile);
        if (tile instanceof TriplogTileDay) {
          expanded.addAll(((TriplogTileDay) tile).getTrips());
        }
      }
      subscriber.onNext(expanded);
      subscriber.onCompleted();
    } catch (Exception e) {
      Object[] args = new Object[0];
      Timber.e(e, "Expand problem", args);
    }
  }
}
