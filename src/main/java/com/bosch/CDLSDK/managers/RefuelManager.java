/*
 * Builds the refueling timeline tiles and supplies the RxJava 1 function objects used to sync
 * refuelings between a local database and a remote web service. The manager holds four
 * dependencies: the Retrofit-built web service, the refueling database service, the account
 * manager and a Gson. Each nested class captures the manager and reads those public fields.
 * RefuelTilesOnSubscribe turns one id's stored refuelings into a flat month/day/refueling tile
 * list. The other helpers convert refuelings to and from generic maps, push updates or deletes,
 * save or stamp rows, and merge a remote array into a uuid-keyed local map.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.internal.webservice.RefuelWebService;
import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.services.databaseservice.RefuelingDatabaseService;
import com.bosch.CDLSDK.model.trip.Refueling;
import com.bosch.CDLSDK.model.triplog.TriplogTile;
import com.bosch.CDLSDK.model.triplog.TriplogTileDay;
import com.bosch.CDLSDK.model.triplog.TriplogTileMonth;
import com.bosch.CDLSDK.model.triplog.TriplogTileRefuel;
import com.bosch.CDLSDK.tools.Tools;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

import timber.log.Timber;

public final class RefuelManager {
  public final RefuelWebService webService;
  public final RefuelingDatabaseService databaseService;
  public final AccountManager accountManager;
  public final Gson gson;

  @Inject
  RefuelManager(Retrofit retrofit, RefuelingDatabaseService databaseService,
                AccountManager accountManager, @Parser(Parser.Type.WebService) Gson gson) {
    // Retrofit.create returns a proxy that implements RefuelWebService's HTTP calls from its
    // annotations.
    this.webService = retrofit.create(RefuelWebService.class);
    this.databaseService = databaseService;
    this.accountManager = accountManager;
    this.gson = gson;
  }

  /**
   * Takes the uuid of a known refueling with the same event id, otherwise gives the change a new
   * uuid and inserts it into the database.
   */
  static void assignUuid(Map<String, Refueling> refuelings, Refueling change,
                         RefuelingDatabaseService service) {
    // The map is keyed by uuid, so a match by event id needs a full scan of the values, and the
    // first match wins; change.getEventId() must be non-null or this throws.
    for (Refueling refueling : refuelings.values()) {
      if (change.getEventId().equals(refueling.getEventId())) {
        change.setUuid(refueling.getUuid());
        return;
      }
    }

    final String uuid = Tools.getUUID();
    change.setUuid(uuid);
    // Only a refueling given a fresh uuid is inserted here; one that adopted an existing uuid is
    // left for the caller to store.
    service.insertRefueling(change);
  }

  /**
   * Emits either null, when there are no refuelings or all are deleted, or one flat list that runs
   * month tile, its day tiles, and each day's refueling tiles.
   */
  public static final class RefuelTilesOnSubscribe implements Observable.OnSubscribe {
    private final RefuelManager manager;
    private final String id;

    private RefuelTilesOnSubscribe(RefuelManager refuelManager, String id) {
      this.manager = refuelManager;
      this.id = id;
    }

    public static RefuelTilesOnSubscribe create(RefuelManager refuelManager, String id) {
      return new RefuelTilesOnSubscribe(refuelManager, id);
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
      // Sorting newest first puts refuelings of the same calendar day next to each other, which
      // the day grouping below relies on; it sorts the list the database service returned in
      // place.
      Collections.sort(refuelings, NewestFirstComparator.getInstance());
      Calendar groupDate = Calendar.getInstance();
      Calendar tileDate = Calendar.getInstance();
      tileDate.setTimeInMillis(0L);
      List refuelTiles = new LinkedList<>();
      for (Refueling refueling : (List<Refueling>) refuelings) {
        // Deleted refuelings produce no tile.
        if (!refueling.isDeleted()) {
          TriplogTileRefuel refuelTile = new TriplogTileRefuel(null);
          refuelTile.setRefueling(refueling);
          refuelTiles.add(refuelTile);
        }
      }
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
      // The group date starts at the epoch, so the first refueling normally differs from it and
      // opens the first day group.
      groupDate.setTimeInMillis(0L);
      List<TriplogTile> dayTiles = new LinkedList<>();
      for (TriplogTile tile : (List<TriplogTile>) refuelTiles) {
        tileDate.setTimeInMillis(
            ((TriplogTileRefuel) tile).getRefueling().getEventTimestamp().getMilliseconds());
        // Dates are compared in the default calendar's time zone. Take two refuelings on one day
        // followed by one on the previous day: the first opens day A, the second joins A, and the
        // third closes A with two tiles and opens day B.
        if (groupDate.get(Calendar.YEAR) != tileDate.get(Calendar.YEAR)
            || groupDate.get(Calendar.MONTH) != tileDate.get(Calendar.MONTH)
            || groupDate.get(Calendar.DAY_OF_MONTH) != tileDate.get(Calendar.DAY_OF_MONTH)) {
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
      // The last open day group is closed after the loop, so the final day is always added.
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
        // Every tile in a day shares that calendar day, so the first refueling's timestamp decides
        // the day's month.
        if (triplogTileDay != null && triplogTileDay.getTrips().size() != 0) {
          tileDate.setTimeInMillis(
              ((TriplogTileRefuel) triplogTileDay.getTrips().get(0))
                  .getRefueling()
                  .getEventTimestamp()
                  .getMilliseconds());
          // A new month group starts when the year or month changes; as with days, the newest
          // month comes first.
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
      if (month != null) {
        month.setDays(monthTiles);
      } else {
        month = new TriplogTileMonth();
        month.setDays(monthTiles);
      }
      // The month still open at the end is added here, just as the last day is above.
      months.add(month);

      // flatten months, days and refuelings into one list
      try {
        // Flattening takes two passes: first each month followed by its days, then each day
        // followed by its refuelings. One month with days holding 2 and 1 refuelings gives [month,
        // day, refuel, refuel, day, refuel], six tiles.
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

  public static final class DeletedRefuelingToMap implements Func1 {
    private final RefuelManager manager;

    private DeletedRefuelingToMap(RefuelManager refuelManager) {
      this.manager = refuelManager;
    }

    public static DeletedRefuelingToMap create(RefuelManager refuelManager) {
      return new DeletedRefuelingToMap(refuelManager);
    }

    @Override
    public final Object call(Object value) {
      Refueling refueling = (Refueling) value;
      Gson gson = this.manager.gson;
      // Serializing to JSON and parsing back as LinkedTreeMap gives a generic map of the
      // refueling's fields, named as the WebService-qualified Gson writes them.
      return gson.fromJson(gson.toJson(refueling), LinkedTreeMap.class);
    }
  }

  public static final class RemoteRefuelingDeleter implements Func1 {
    private final RefuelManager manager;
    private final Refueling refueling;

    private RemoteRefuelingDeleter(RefuelManager refuelManager, Refueling refueling) {
      this.manager = refuelManager;
      this.refueling = refueling;
    }

    public static RemoteRefuelingDeleter create(RefuelManager refuelManager, Refueling refueling) {
      return new RemoteRefuelingDeleter(refuelManager, refueling);
    }

    @Override
    public final Object call(Object value) {
      // The incoming value is ignored; the delete targets the refueling captured at creation,
      // identified by its event id as a string.
      return this.manager.webService.deleteRefueling(this.refueling.getEventId().toString());
    }
  }

  public static final class RefuelingToMap implements Func1 {
    private final RefuelManager manager;

    private RefuelingToMap(RefuelManager refuelManager) {
      this.manager = refuelManager;
    }

    public static RefuelingToMap create(RefuelManager refuelManager) {
      return new RefuelingToMap(refuelManager);
    }

    @Override
    public final Object call(Object value) {
      Refueling refueling = (Refueling) value;
      Gson gson = this.manager.gson;
      // The same Gson round trip as DeletedRefuelingToMap, producing a field map of the refueling.
      return gson.fromJson(gson.toJson(refueling), LinkedTreeMap.class);
    }
  }

  public static final class MapToRefueling implements Func1 {
    private final RefuelManager manager;

    private MapToRefueling(RefuelManager refuelManager) {
      this.manager = refuelManager;
    }

    public static MapToRefueling create(RefuelManager refuelManager) {
      return new MapToRefueling(refuelManager);
    }

    @Override
    public final Object call(Object value) {
      LinkedTreeMap map = (LinkedTreeMap) value;
      Gson gson = this.manager.gson;
      // This reverses RefuelingToMap: the map is written to JSON and read back as a Refueling with
      // the same Gson.
      return gson.fromJson(gson.toJson(map), Refueling.class);
    }
  }

  public static final class RemoteRefuelingUpdater implements Func1 {
    private final RefuelManager manager;

    private RemoteRefuelingUpdater(RefuelManager refuelManager) {
      this.manager = refuelManager;
    }

    public static RemoteRefuelingUpdater create(RefuelManager refuelManager) {
      return new RemoteRefuelingUpdater(refuelManager);
    }

    @Override
    public final Object call(Object value) {
      Refueling refueling = (Refueling) value;
      // The whole refueling is sent as the body, addressed by its event id.
      return this.manager.webService.updateRefueling(refueling.getEventId().toString(), refueling);
    }
  }

  public static final class RefuelingSaver implements Callable {
    private final RefuelManager manager;
    private final Refueling refueling;

    private RefuelingSaver(RefuelManager refuelManager, Refueling refueling) {
      this.manager = refuelManager;
      this.refueling = refueling;
    }

    public static RefuelingSaver create(RefuelManager refuelManager, Refueling refueling) {
      return new RefuelingSaver(refuelManager, refueling);
    }

    @Override
    public final Object call() {
      RefuelManager refuelManager = this.manager;
      Refueling refueling = this.refueling;
      // A count of exactly 1 means an existing row was updated. Any other count, including 0,
      // falls through to an insert.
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

  public static final class SyncTimeWriter implements Func1 {
    private final RefuelManager manager;
    private final long syncTime;

    private SyncTimeWriter(RefuelManager refuelManager, long syncTime) {
      this.manager = refuelManager;
      this.syncTime = syncTime;
    }

    public static SyncTimeWriter create(RefuelManager refuelManager, long syncTime) {
      return new SyncTimeWriter(refuelManager, syncTime);
    }

    @Override
    public final Object call(Object value) {
      boolean updated = false;
      RefuelManager refuelManager = this.manager;
      long syncTime = this.syncTime;
      Refueling refueling = (Refueling) value;
      // The sync time is set on the object before the update so that the stored row carries it.
      refueling.setTimestampSync(syncTime);
      long updateCount = refuelManager.databaseService.updateRefueling(refueling);
      Object[] args = new Object[3];
      args[0] = Long.valueOf(updateCount);
      args[1] = Long.valueOf(syncTime);
      args[2] = refueling.getTimestampSync();
      Timber.d("sync updated count: %s newSyncTime: %s modified %s", args);
      // The result is true when at least one row changed; an update count of 0 yields false.
      if (updateCount > 0) {
        updated = true;
      }
      return Boolean.valueOf(updated);
    }
  }

  public static final class LocalRefuelingsFactory implements Func0 {
    private final RefuelManager manager;

    private LocalRefuelingsFactory(RefuelManager refuelManager) {
      this.manager = refuelManager;
    }

    public static LocalRefuelingsFactory create(RefuelManager refuelManager) {
      return new LocalRefuelingsFactory(refuelManager);
    }

    @Override
    public final Object call() {
      ArrayList list = this.manager.databaseService.getAllRefuelings();
      // A null result from the database becomes an empty observable, which completes without
      // emitting items; otherwise each refueling is emitted in turn.
      return Observable.from(list != null ? list : new ArrayList(0));
    }
  }

  public static final class UuidSelector implements Func1 {
    private static final UuidSelector instance = new UuidSelector();

    private UuidSelector() {
    }

    public static UuidSelector getInstance() {
      return instance;
    }

    @Override
    public final Object call(Object value) {
      // A stateless singleton that maps a refueling to its uuid, for example as a key selector.
      return ((Refueling) value).getUuid();
    }
  }

  public static final class RemoteRefuelingsMerger implements Func2 {
    private final RefuelManager manager;

    private RemoteRefuelingsMerger(RefuelManager refuelManager) {
      this.manager = refuelManager;
    }

    public static RemoteRefuelingsMerger create(RefuelManager refuelManager) {
      return new RemoteRefuelingsMerger(refuelManager);
    }

    /**
     * Merges the remote refuelings into the local ones keyed by uuid and returns the refuelings
     * that are still left to sync.
     */
    @Override
    public final Object call(Object remote, Object local) {
      Refueling[] refuelings = (Refueling[]) remote;
      // The local map is changed in place: entries settled by a remote copy are removed, so what
      // stays behind are local refuelings that still need pushing.
      Map localRefuelings = (Map) local;
      ArrayList result = new ArrayList<>(0);
      for (int i = 0; i < refuelings.length; i++) {
        Refueling refueling = refuelings[i];
        // A remote refueling without a uuid takes a local uuid by event id, or gets a new one and
        // is inserted; either way it is returned for syncing.
        if (refueling.getUuid() == null) {
          RefuelManager.assignUuid(localRefuelings, refueling, this.manager.databaseService);
          result.add(refueling);
        } else {
          Refueling localRefueling = (Refueling) localRefuelings.get(refueling.getUuid());
          if (localRefueling != null) {
            // A remote deletion removes the local row and drops the entry, so nothing is pushed
            // for it.
            if (refueling.isDeleted()) {
              this.manager.databaseService.deleteRefueling(refueling);
              localRefuelings.remove(refueling.getUuid());
            } else if (localRefueling.getEventId() != null
                && (refueling.getTimestampModified() == null
                    || refueling.getTimestampModified().getMilliseconds()
                        <= localRefueling.getTimestampModified().getMilliseconds())
                && refueling.getRev() <= localRefueling.getRev()) {
              // Only an exact match of both modified time and rev counts as in sync. With remote
              // rev 3 and local rev 4 at the same time, the local entry stays in the result so it
              // gets pushed.
              if (refueling.getTimestampModified() != null
                  && refueling.getTimestampModified().getMilliseconds()
                      == localRefueling.getTimestampModified().getMilliseconds()
                  && refueling.getRev() == localRefueling.getRev()) {
                localRefuelings.remove(refueling.getUuid());
              }
            } else {
              // Otherwise the remote copy is newer, so it overwrites the local row and the entry
              // is settled.
              this.manager.databaseService.updateRefueling(refueling);
              localRefuelings.remove(refueling.getUuid());
            }
          } else {
            // A uuid unknown locally is inserted as is and is not added to the result.
            this.manager.databaseService.insertRefueling(refueling);
          }
        }
      }
      // The result holds the uuid-assigned remote refuelings followed by every local entry not
      // settled above.
      result.addAll(localRefuelings.values());
      return result;
    }
  }

  private static final class NewestFirstComparator implements Comparator {
    private static final NewestFirstComparator instance = new NewestFirstComparator();

    private NewestFirstComparator() {
    }

    public static NewestFirstComparator getInstance() {
      return instance;
    }

    // newest refueling first
    @Override
    public final int compare(Object first, Object second) {
      Refueling refueling = (Refueling) first;
      Refueling other = (Refueling) second;
      // Sorts by comparable timestamp in descending order. Equal timestamps return 0, so the
      // stable Collections.sort keeps their database order.
      if (refueling.getComparableTimestamp() > other.getComparableTimestamp()) {
        return -1;
      }
      if (refueling.getComparableTimestamp() < other.getComparableTimestamp()) {
        return 1;
      }
      return 0;
    }
  }
}
