/*
 * Keeps a vehicle's trip log in step between the local trip, sample and refueling databases and
 * the triplog web service, and turns stored trips and refuelings into month, day and item tiles
 * for a list display. The public instance methods wrap calls on TripDatabaseService,
 * RefuelingDatabaseService and the Retrofit-created TriplogWebService in RxJava observables. The
 * package-level static helpers hold the bodies those observables run, and take the manager as
 * their first argument. Downloaded trips go through storeDownloadedTrips, which writes them
 * locally and records which trips need samples; downloadPendingSamples then fetches those samples.
 * Uploads go through syncTrip and markTripSynced, and endTrip completes a recorded trip from its
 * samples and stores dongle mileages. The trip last-sync time is kept in the injected shared
 * preferences.
 */
package com.bosch.CDLSDK.managers;

import rx.Single;
import okhttp3.ResponseBody;
import com.bosch.CDLSDK.model.trip.GpsSampleListResponse;
import com.bosch.CDLSDK.model.cars.SamplesRequest;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.dongle.mileageCalculation.MileageCalculationManager;
import com.bosch.CDLSDK.internal.webservice.TriplogWebService;
import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.maps.MapManager;
import com.bosch.CDLSDK.managers.mileage.MileageDatabase;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.databaseservice.RefuelingDatabaseService;
import com.bosch.CDLSDK.managers.services.databaseservice.TripDatabaseService;
import com.bosch.CDLSDK.managers.vehicle.GarageVehicleManager;
import com.bosch.CDLSDK.model.CurrencyValue;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.SpeedValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.misc.Count;
import com.bosch.CDLSDK.model.trip.Address;
import com.bosch.CDLSDK.model.trip.Refueling;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripResponse;
import com.bosch.CDLSDK.model.trip.TripSample;
import com.bosch.CDLSDK.model.trip.TriplogModel;
import com.bosch.CDLSDK.model.triplog.StatusWithUUIDs;
import com.bosch.CDLSDK.model.triplog.TripType;
import com.bosch.CDLSDK.model.triplog.TriplogTile;
import com.bosch.CDLSDK.model.triplog.TriplogTileDay;
import com.bosch.CDLSDK.model.triplog.TriplogTileMissing;
import com.bosch.CDLSDK.model.triplog.TriplogTileMonth;
import com.bosch.CDLSDK.model.triplog.TriplogTileRefuel;
import com.bosch.CDLSDK.model.triplog.TriplogTileTrip;
import com.bosch.CDLSDK.model.value.CapacityValue;
import com.bosch.CDLSDK.tools.HasDongle;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

/**
 *  manages trips by interacting with the trip recorder as well as triplog of the connected services
 */
public class TriplogManager {


    /**
     * Logging tag for the messages endTrip writes when it does or does not overwrite start and end
     * mileages with dongle readings.
     */
    public static final String MILEAGE_CALCULATION_ISSUE_TAG = "MILEAGE_CORRECTION";
    /**
     * manager for accessing account
     */
    AccountManager accountManager;

    /**
     * holds an instance of the map manager
     */
    final MapManager mapManager;

    /**
     * holds an instance of the vehicle manager
     */
    public final GarageVehicleManager garageVehicleManager;
    /**
     * gson to create json data objects
     */
    public final Gson gson;

    /**
     * Its database receives the dongle mileages written by storeDownloadedTrips and endTrip, and
     * its static publishMileage announces each one that endTrip stores.
     */
    MileageManager mileageManager;

    /**
     * web service access
     */
    public final TriplogWebService webService;

    /**
     * database access
     */
    public final TripDatabaseService tripDatabase;

    /**
     * Built over the same injected Database as tripDatabase. The tile builders and
     * hasAnyFuelEntries read refuelings from it.
     */
    final RefuelingDatabaseService refuelingDatabase;


    /**
     * constructor to initialize the object
     *
     * @param accountManager manager for account data
     */
    @Inject
    public TriplogManager(Database tripDatabase, AccountManager accountManager, MapManager mapManager, GarageVehicleManager garageVehicleManager, MileageManager mileageManager, @Preferences SharedPreferences preferences, Retrofit retrofit, @Parser(Parser.Type.WebService) Gson gson) {
        // Retrofit turns each method of the TriplogWebService interface into an HTTP call on the
        // injected client, so every web request here goes through this one instance.
        this.webService = retrofit.create(TriplogWebService.class);
        // Both database services wrap the one injected Database, so trips, samples and refuelings
        // are read from and written to the same store.
        this.tripDatabase = new TripDatabaseService(tripDatabase);
        this.refuelingDatabase = new RefuelingDatabaseService(tripDatabase);
        this.accountManager = accountManager;
        this.mapManager = mapManager;
        this.garageVehicleManager = garageVehicleManager;
        this.gson = gson;
        this.mileageManager = mileageManager;
        // The preferences field is declared below the constructor; field order does not affect
        // this assignment, and every later read of the last-sync time depends on it.
        this.preferences = preferences;

    }

    /**
     * preferences holding the time of the last sync
     */
    public final SharedPreferences preferences;

    /**
     * request the trips from the triplog web service
     *
     * @return observable that provides the downloaded trips
     */
    public final Observable<TripResponse> fetchTrips() {
        // The stored last-sync time is read first. When none has been saved yet it falls back to a
        // Timestamp at 0, the start of the epoch.
        Timestamp lastSync = Trip.getLastSync(preferences);
        if (lastSync == null) {
            lastSync = new Timestamp(0);
        }
        String rfc1123dateString = lastSync.getRfc1123();

        // The Retrofit observable is returned as it is, so the request runs only when a caller
        // subscribes, and the TripResponse passes through unchanged.
        return this.webService.getTrips();
    }

    /**
     * persist a trip sample into local storage
     *
     * @param tripSample sample downloaded from the service
     * @param tripId     trip id to which the sample belongs
     */
    public final long saveSensorSample(TripSample tripSample, String tripId) {
        // The returned value is the database's insert result. A value of -1 or lower is taken as a
        // failed write, which is logged and still handed back so the caller can check it.
        long sampleId = tripDatabase.insertTripSample(tripSample, tripId);

        if (sampleId <= -1) {
            Timber.tag("saveSensorSample").e("The persistence of trip sample failed! %s", tripSample);
        }
        return sampleId;
    }

    /**
     * download samples from triplog
     *
     * @return observable emitting whether the downloaded samples were stored
     */
    public final Observable<Boolean> downloadTripSamples(final Trip trip, final boolean downloadFullTrip) {
        // The full-trip branch replaces every local sample of the trip with the server copy. The
        // other branch only adds the trip's GPS samples.
        if (downloadFullTrip) {
            // The request passes 0 and the trip's stored sample count, so with a count of 250 it
            // asks for the samples from 0 to 250.
            return webService.getSamples(trip.getUserTripUUID(), 0, trip.getNumberOfSamples())
                    .map(response -> response != null ? response.getSamples() : null)
                    .doOnError(e -> Timber.e(e, "Error occurred while retrieving the trip samples"))
                    .onErrorResumeNext(Observable.empty())
                    .map(samples -> {
                        // replace the locally stored samples by the downloaded ones
                        tripDatabase.deleteTripSamples(trip.getUserTripUUID());
                        // The delete runs before this check, so a null or empty download still
                        // removes all local samples of the trip and the branch still reports TRUE.
                        if (samples != null && samples.size() > 0) {
                            tripDatabase.insertTripSamples(trip.getUserTripUUID(), samples);
                        }
                        // TRUE means the replacement ran, not that samples were stored. A failed
                        // request was turned into an empty stream above, and defaultIfEmpty then
                        // turns that into a single false.
                        return Boolean.TRUE;
                    })
                    .take(1)
                    .defaultIfEmpty(false);
        } else {
            // This branch has no defaultIfEmpty. A failed request or a response without samples
            // completes without emitting, and otherwise true is emitted when the GPS insert
            // reports more than zero rows.
            return webService.retrieveTripGpsData(trip.getUserTripUUID())
                    .doOnError(e -> Timber.e(e, "Error occurred while retrieving the trip samples"))
                    .onErrorResumeNext(Observable.empty())
                    .filter(response -> response.getSamples() != null && response.getSamples().size() > 0)
                    .map(response -> tripDatabase.insertTripGpsSamples(trip, response.getSamples()) > 0L);
        }
    }

    /**
     * find address from coordinates in persisted trips
     *
     * @param trip trip to be updated
     * @return observable of trip
     */
    public final Observable<Trip> findAddresses(Trip trip) {
        // A null trip gives one null emission instead of an error, so callers that chain on the
        // result must handle null.
        if (trip == null) {
            return Observable.just(null);
        }
        Timber.d("find addresses for trip %s", trip.getUserTripUUID());

        Address startAddress = trip.getStartAddress();
        // A lookup runs only when needsAddress accepts the address. take(1) keeps the first
        // looked-up text, and defaultIfEmpty makes sure each side emits exactly one value so the
        // zip below always fires.
        Observable<String> firstAddress = Observable.just(startAddress)
                .filter(TriplogManager::needsAddress)
                .flatMap(address -> findAddress(this, address))
                .take(1)
                .defaultIfEmpty("");
        Address endAddress = trip.getEndAddress();

        Observable<String> secondAddress = Observable.just(endAddress)
                .filter(TriplogManager::needsAddress)
                .flatMap(address -> findAddress(this, address))
                .take(1)
                .defaultIfEmpty("");


        // An empty string from either side means no new text, and the address already stored on
        // the trip is kept.
        return Observable.zip(firstAddress, secondAddress, (startAddressString, endAddressString) -> {
            boolean hasStartAddress = !TextUtils.isEmpty(startAddressString);
            if (hasStartAddress) {
                trip.getStartAddress().setAddress(startAddressString);
            }
            boolean hasEndAddress = !TextUtils.isEmpty(endAddressString);
            if (hasEndAddress) {
                trip.getEndAddress().setAddress(endAddressString);
            }
            // The trip row is written only when at least one address text was found. The logged
            // value is the row count returned by updateTrip.
            if (hasStartAddress || hasEndAddress) {
                Timber.d("Downloaded at least one start address: %s", tripDatabase.updateTrip(trip));
            }
            // This log reads both addresses of the trip, so it needs both to be non-null. Any
            // exception here or in the lookups reaches the handler below.
            Timber.d("start address: %s, end address: %s", trip.getStartAddress().getAddress(),
                    trip.getEndAddress().getAddress());
            return trip;
        }).onErrorResumeNext(e -> {
            // Errors are swallowed and the trip is emitted as it stands, which may include an
            // address text already set before the failure. Callers never see a failure.
            Timber.d(e, "TriplogManager onErrorResumeNext error");
            return Observable.just(trip);
        });
    }

    /**
     * orders triplog models from newest to oldest, by mileage on equal timestamps
     */
    static int compareTriplogModels(TriplogModel model, TriplogModel other) {
        // Larger timestamps sort first. For example, models stamped 200 and 100 give -1, so the
        // 200 model comes first; equal timestamps fall back to mileage, with the higher mileage
        // first and equal mileages giving 0.
        if (model.getComparableTimestamp() == other.getComparableTimestamp()) {
            if (model.getComparableMileage() == other.getComparableMileage()) {
                return 0;
            }
            if (model.getComparableMileage() > other.getComparableMileage()) {
                return -1;
            }
            return 1;
        }
        if (model.getComparableTimestamp() > other.getComparableTimestamp()) {
            return -1;
        }
        return 1;
    }

    /**
     * emits the refuelings of a vehicle as flat list of month, day and refuel tiles
     */
    static void emitRefuelingTiles(TriplogManager manager, String vehicleId, Subscriber subscriber) {
        // A null result from the refueling database gives a single null emission followed by
        // completion.
        List<Refueling> refuelings = manager.refuelingDatabase.getRefuelings(vehicleId);
        if (refuelings == null) {
            subscriber.onNext(null);
            subscriber.onCompleted();
            return;
        }
        // The refuelings are sorted newest first, so the day and month groups below also come out
        // newest first.
        Collections.sort(refuelings, TriplogManager::compareRefuelings);
        Calendar current = Calendar.getInstance();
        Calendar tileTime = Calendar.getInstance();
        tileTime.setTimeInMillis(0L);
        List<TriplogTile> tiles = new LinkedList<>();
        for (Refueling refueling : refuelings) {
            // Deleted refuelings get no tile, but they stay in the sorted list until it is cleared
            // below.
            if (!refueling.isDeleted()) {
                TriplogTileRefuel refuelTile = new TriplogTileRefuel(null);
                refuelTile.setRefueling(refueling);
                tiles.add(refuelTile);
            }
        }
        // The list returned by the database is cleared once its live entries have been copied into
        // tiles.
        refuelings.clear();
        TriplogTileDay day = null;
        List<TriplogTileDay> days = new LinkedList<>();
        tileTime.setTimeInMillis(0L);
        // The grouping cursor starts at time 0, so the first tile opens a new day unless its date
        // matches that of time 0 in the default time zone.
        current.setTimeInMillis(0L);
        List<TriplogTile> dayTiles = new LinkedList<>();
        for (TriplogTile tile : tiles) {
            tileTime.setTimeInMillis(((TriplogTileRefuel) tile).getRefueling().getEventTimestamp().getMilliseconds());
            // Day boundaries compare year, month and day of month in the default time zone. For
            // example, refuelings at 10:00 and 18:00 on the same date share one day tile.
            if (current.get(Calendar.YEAR) != tileTime.get(Calendar.YEAR)
                    || current.get(Calendar.MONTH) != tileTime.get(Calendar.MONTH)
                    || current.get(Calendar.DAY_OF_MONTH) != tileTime.get(Calendar.DAY_OF_MONTH)) {
                // A boundary first closes the open day, when it has tiles, and adds it to days,
                // and then opens a new day.
                if (dayTiles.size() > 0) {
                    if (day != null) {
                        day.setTrips(dayTiles);
                    }
                    days.add(day);
                    dayTiles = new LinkedList<>();
                }
                day = new TriplogTileDay(null);
                current.setTimeInMillis(tileTime.getTimeInMillis());
            }
            dayTiles.add(tile);
        }
        // After the loop the remaining tiles go into the last open day. With no refuelings at all,
        // an empty day is created instead, so days always ends with at least one entry.
        if (day != null) {
            day.setTrips(dayTiles);
        } else {
            day = new TriplogTileDay(null);
            day.setTrips(dayTiles);
        }
        days.add(day);
        TriplogTileMonth month = null;
        List<TriplogTile> monthDays = new LinkedList<>();
        List<TriplogTile> months = new LinkedList<>();
        current.setTimeInMillis(0L);
        for (TriplogTileDay dayTile : days) {
            // The time of each day's first refuel tile decides which month the day belongs to.
            // Only refuel tiles exist on this path, which makes the cast hold.
            tileTime.setTimeInMillis(((TriplogTileRefuel) dayTile.getTrips().get(0)).getRefueling().getEventTimestamp()
                    .getMilliseconds());
            // A month boundary compares only year and month, so consecutive days of the same month
            // gather under one month tile.
            if (current.get(Calendar.YEAR) != tileTime.get(Calendar.YEAR)
                    || current.get(Calendar.MONTH) != tileTime.get(Calendar.MONTH)) {
                if (monthDays.size() > 0) {
                    if (month != null) {
                        month.setDays(monthDays);
                    }
                    months.add(month);
                    monthDays = new LinkedList<>();
                }
                month = new TriplogTileMonth();
                current.setTimeInMillis(tileTime.getTimeInMillis());
            }
            monthDays.add(dayTile);
        }
        if (month != null) {
            month.setDays(monthDays);
        } else {
            month = new TriplogTileMonth();
            month.setDays(monthDays);
        }
        // The last open month is added after the loop, so months always holds at least one entry.
        months.add(month);
        // The output is flattened so that each month is followed by its days and each day by its
        // refuel tiles. For example, one month with days holding 1 and 2 refuelings gives month,
        // day, refuel, day, refuel, refuel.
        try {
            List<TriplogTile> monthsWithDays = new LinkedList<>();
            List<TriplogTile> expanded = new LinkedList<>();
            for (TriplogTile tile : months) {
                monthsWithDays.add(tile);
                monthsWithDays.addAll(((TriplogTileMonth) tile).getDays());
            }
            for (TriplogTile tile : monthsWithDays) {
                expanded.add(tile);
                if (tile instanceof TriplogTileDay) {
                    expanded.addAll(((TriplogTileDay) tile).getTrips());
                }
            }
            subscriber.onNext(expanded);
            subscriber.onCompleted();
        } catch (Exception e) {
            Timber.e(e, "Expand problem");
        }
    }

    /**
     * orders refuelings from newest to oldest, by mileage on equal timestamps
     */
    static int compareRefuelings(Refueling refueling, Refueling other) {
        // Same ordering as compareTriplogModels, but the tie-break uses the refueling's own
        // mileage in meters, so a newer or higher-mileage refueling comes first.
        if (refueling.getComparableTimestamp() == other.getComparableTimestamp()) {
            if (refueling.getMileage(DistanceValue.Unit.METER) == other.getMileage(DistanceValue.Unit.METER)) {
                return 0;
            }
            if (refueling.getMileage(DistanceValue.Unit.METER) > other.getMileage(DistanceValue.Unit.METER)) {
                return -1;
            }
            return 1;
        }
        if (refueling.getComparableTimestamp() > other.getComparableTimestamp()) {
            return -1;
        }
        return 1;
    }

    static Boolean isVehiclePresent(GarageVehicle vehicle) {
        return vehicle != null;
    }

    /**
     * loads the calculated trips of a vehicle and turns them into triplog tiles
     */
    static Observable getTriplogTiles(TriplogManager manager, TripType type, GarageVehicle vehicle) {
        // All of the vehicle's trips of the given type are read, since limit, offset and days are
        // all 0. Only calculated, non-deleted trips are kept and collected into one list before
        // the tiles are built.
        String vehicleId = vehicle.getVehicleId();
        return Observable.<Trip>create(subscriber -> emitTrips(manager, vehicleId, type, 0, 0, 0, subscriber))
                .filter(TriplogManager::isCalculatedTrip)
                .toList()
                .flatMap(trips -> createTriplogTiles(manager, type, vehicleId, trips));
    }

    static Observable createTriplogTiles(TriplogManager manager, TripType type, String vehicleId, List trips) {
        // Observable.create defers the tile building until a subscriber arrives, and that
        // subscriber receives the result.
        return Observable.create(subscriber -> emitTriplogTiles(manager, type, vehicleId, trips, subscriber));
    }

    /**
     * groups trips and refuelings into month and day tiles and emits them
     */
    static void emitTriplogTiles(TriplogManager manager, TripType type, String vehicleId, List trips,
            Subscriber subscriber) {
        try {
            List<Refueling> refuelings = null;
            // Refuelings are mixed in only for the unfiltered list, where type is null. A typed
            // list shows only trips and the refuelings attached to them.
            if (type == null) {
                refuelings = manager.refuelingDatabase.getRefuelings(vehicleId);
            }
            // A null trip list gives one null emission and completion, and no tiles are built.
            if (trips == null) {
                subscriber.onNext(null);
                subscriber.onCompleted();
                return;
            }
            List<TriplogModel> models = new ArrayList<>();
            models.addAll(trips);
            if (refuelings != null) {
                models.addAll(refuelings);
            }
            // modelComparator sorts trips and refuelings together, newest first, so previousTile
            // below is always the newer neighbour of the current trip.
            Collections.sort(models, modelComparator);
            Calendar current = Calendar.getInstance();
            Calendar tileTime = Calendar.getInstance();
            tileTime.setTimeInMillis(0L);
            TriplogTileTrip previousTile = null;
            List<TriplogTile> tiles = new LinkedList<>();
            for (TriplogModel model : models) {
                if (model instanceof Trip) {
                    Trip trip = (Trip) model;
                    TriplogTileTrip tripTile = new TriplogTileTrip(null);
                    tripTile.setTrip(trip);
                    // more than 999 m between two consecutive trips are shown as a missing trip
                    if (previousTile != null && type == null && previousTile.getTrip().getStartAddress()
                            .getMileage(DistanceValue.Unit.METER)
                            - trip.getEndAddress().getMileage(DistanceValue.Unit.METER) > 999.0
                            && trip.getEndAddress().getMileage(DistanceValue.Unit.METER) != 0.0) {
                        // A gap tile spans from this trip's end to the newer trip's start. For
                        // example, a newer start at 10,500 m and an end here at 9,000 m differ by
                        // 1,500 m, which is more than 999 m and adds the tile. An end mileage of 0
                        // is treated as unknown and adds no gap tile.
                        tiles.add(new TriplogTileMissing(null, trip.getEndAddress(),
                                previousTile.getTrip().getStartAddress()));
                    }
                    // Only the first refueling attached to a trip gets a tile here.
                    if (trip.getRefuelings() != null) {
                        TriplogTileRefuel refuelTile = new TriplogTileRefuel(null);
                        refuelTile.setRefueling(trip.getRefuelings().get(0));
                        tiles.add(refuelTile);
                    }
                    // For REFUEL the trip tile is left out, but it still becomes previousTile.
                    if (type != TripType.REFUEL) {
                        tiles.add(tripTile);
                    }
                    previousTile = tripTile;
                    continue;
                }
                // Every non-Trip model came from the refueling database, which is what makes this
                // cast hold; deleted refuelings get no tile.
                if (!((Refueling) model).isDeleted()) {
                    TriplogTileRefuel refuelTile = new TriplogTileRefuel(null);
                    refuelTile.setRefueling((Refueling) model);
                    tiles.add(refuelTile);
                }
            }
            // The caller's trip list is cleared once all its trips have been turned into tiles.
            trips.clear();
            // The tiles are sorted again by their sortable timestamps, newest first, because gap
            // and refuel tiles were added next to trips rather than in time order.
            Collections.sort(tiles, TriplogManager::compareTiles);
            TriplogTileDay day = null;
            List<TriplogTileDay> days = new LinkedList<>();
            tileTime.setTimeInMillis(0L);
            current.setTimeInMillis(0L);
            List<TriplogTile> dayTiles = new LinkedList<>();
            for (TriplogTile tile : tiles) {
                if (tile instanceof TriplogTileTrip) {
                    // Each tile kind supplies its time: a trip its start address timestamp, a gap
                    // tile its end timestamp, and a refuel tile its event timestamp.
                    tileTime.setTimeInMillis(((TriplogTileTrip) tile).getTrip().getStartAddress()
                            .getTimestamp().getMilliseconds());
                } else if (tile instanceof TriplogTileMissing) {
                    tileTime.setTimeInMillis(((TriplogTileMissing) tile).getEndTimestamp().getMilliseconds());
                } else {
                    tileTime.setTimeInMillis(((TriplogTileRefuel) tile).getRefueling().getEventTimestamp()
                            .getMilliseconds());
                }
                if (current.get(Calendar.YEAR) != tileTime.get(Calendar.YEAR)
                        || current.get(Calendar.MONTH) != tileTime.get(Calendar.MONTH)
                        || current.get(Calendar.DAY_OF_MONTH) != tileTime.get(Calendar.DAY_OF_MONTH)) {
                    // Unlike the refuel-only path, a day is added only when one is open. At the
                    // first boundary no day exists yet, so only the tile list is reset.
                    if (dayTiles.size() > 0) {
                        if (day != null) {
                            day.setTrips(dayTiles);
                            days.add(day);
                        }
                        dayTiles = new LinkedList<>();
                    }
                    day = new TriplogTileDay(null);
                    current.setTimeInMillis(tileTime.getTimeInMillis());
                }
                dayTiles.add(tile);
            }
            // With no tiles at all no day is ever opened, so days and months both stay empty and
            // the subscriber later gets null.
            if (day != null) {
                day.setTrips(dayTiles);
                days.add(day);
            }
            TriplogTileMonth month = null;
            List<TriplogTile> monthDays = new LinkedList<>();
            List<TriplogTile> months = new LinkedList<>();
            current.setTimeInMillis(0L);
            for (TriplogTileDay dayTile : days) {
                // The first tile of each day, whatever its kind, gives the time used to assign the
                // day to a month.
                if (dayTile.getTrips().get(0) instanceof TriplogTileTrip) {
                    tileTime.setTimeInMillis(((TriplogTileTrip) dayTile.getTrips().get(0)).getTrip()
                            .getStartAddress().getTimestamp().getMilliseconds());
                } else if (dayTile.getTrips().get(0) instanceof TriplogTileMissing) {
                    tileTime.setTimeInMillis(((TriplogTileMissing) dayTile.getTrips().get(0)).getEndTimestamp()
                            .getMilliseconds());
                } else {
                    tileTime.setTimeInMillis(((TriplogTileRefuel) dayTile.getTrips().get(0)).getRefueling()
                            .getEventTimestamp().getMilliseconds());
                }
                if (current.get(Calendar.YEAR) != tileTime.get(Calendar.YEAR)
                        || current.get(Calendar.MONTH) != tileTime.get(Calendar.MONTH)) {
                    if (monthDays.size() > 0) {
                        if (month != null) {
                            month.setDays(monthDays);
                            months.add(month);
                        }
                        monthDays = new LinkedList<>();
                    }
                    month = new TriplogTileMonth();
                    current.setTimeInMillis(tileTime.getTimeInMillis());
                }
                monthDays.add(dayTile);
            }
            if (month != null) {
                month.setDays(monthDays);
                months.add(month);
            }
            // The REFUEL list is fully flattened, in the same month, day, items layout as
            // emitRefuelingTiles.
            if (type == TripType.REFUEL) {
                // refuelings are shown fully expanded
                try {
                    List<TriplogTile> monthsWithDays = new LinkedList<>();
                    List<TriplogTile> expanded = new LinkedList<>();
                    for (TriplogTile tile : months) {
                        monthsWithDays.add(tile);
                        monthsWithDays.addAll(((TriplogTileMonth) tile).getDays());
                    }
                    for (TriplogTile tile : monthsWithDays) {
                        expanded.add(tile);
                        if (tile instanceof TriplogTileDay) {
                            expanded.addAll(((TriplogTileDay) tile).getTrips());
                        }
                    }
                    subscriber.onNext(expanded);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Timber.e(e, "Expand problem");
                }
            } else {
                // only the newest month and its newest day are expanded
                try {
                    // Only the newest month and its newest day are opened. With months M1 and M2,
                    // M1 holding days D1 and D2, and D1 holding T1 and T2, the list becomes M1,
                    // D1, T1, T2, D2, M2.
                    if (months.size() > 0) {
                        TriplogTileMonth firstMonth = (TriplogTileMonth) months.get(0);
                        firstMonth.setExpanded(true);
                        months.addAll(1, firstMonth.getDays());
                        TriplogTileDay firstDay = (TriplogTileDay) ((TriplogTileMonth) months.get(0)).getDays().get(0);
                        firstDay.setExpanded(true);
                        // Index 2 is the slot right after the first day, which sits at index 1
                        // after the insertion above.
                        months.addAll(2, firstDay.getTrips());
                        subscriber.onNext(months);
                    } else {
                        // When no tiles were built, null is emitted instead of an empty list.
                        subscriber.onNext(null);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Timber.e(e, "Expand problem");
                }
            }
        } catch (Exception e) {
            // An outer failure first emits an empty list and then the error, so a subscriber that
            // ignores errors still gets a list.
            subscriber.onNext(new LinkedList<>());
            subscriber.onError(e);
        }
    }

    static int compareTiles(TriplogTile tile, TriplogTile other) {
        // The arguments are swapped so that later timestamps sort first. Long.compare avoids the
        // overflow that subtracting two longs could cause.
        return Long.compare(other.getSortableTimestamp(), tile.getSortableTimestamp());
    }

    static void emitUpdatedTrip(TriplogManager manager, Trip trip, Subscriber subscriber) {
        // A null trip completes the stream without emitting. Otherwise the modified time is
        // stamped before the write, and updateTrip's row count is emitted.
        if (trip != null) {
            trip.setModified(Timestamp.now());
            subscriber.onNext(manager.tripDatabase.updateTrip(trip));
        }
        subscriber.onCompleted();
    }

    static Trip noTrip() {
        return null;
    }

    static Trip noUpdatedTrip() {
        return null;
    }

    /**
     * converts the trip into a json map for the web service
     */
    static LinkedTreeMap toTripMap(TriplogManager manager, Trip trip) {
        // The trip goes through a round trip in the web service Gson: it is written to JSON and
        // read back as a generic map. The map therefore holds only what that Gson writes, under
        // its naming and exclusion rules.
        return manager.gson.fromJson(manager.gson.toJson(trip), LinkedTreeMap.class);
    }

    static Observable uploadTrip(TriplogManager manager, Trip trip, LinkedTreeMap map) {
        // The map is sent to the update endpoint, keyed by the server-side trip id rather than the
        // local UUID.
        return manager.webService.updateTrip(trip.getTripId(), map);
    }

    static Trip noSyncedTrip() {
        return null;
    }

    /**
     * stores the sync time of an uploaded trip
     */
    static Boolean markTripSynced(TriplogManager manager, long syncTime, Trip trip) {
        // A null trip counts as a success, so an upload that ends without a trip does not fail the
        // sync.
        if (trip == null) {
            return Boolean.TRUE;
        }
        // The trip is stamped with the given sync time and marked calculated before the write. The
        // result is true only when at least one row was updated.
        trip.setTimestampSync(syncTime);
        trip.setCalculated(true);
        long count = manager.tripDatabase.updateTrip(trip);
        Timber.d("sync updated count: %s newSyncTime: %s modified %s calc %s", count, syncTime,
                trip.getModified().getRfc1123(), trip.isCalculated());
        return count > 0L;
    }

    static TripResponse noTripResponse() {
        return null;
    }

    /**
     * stores the trips downloaded from the web service and collects the trips whose samples are to be downloaded
     */
    static StatusWithUUIDs storeDownloadedTrips(TriplogManager manager, long syncTime, TripResponse response) {
        // A null or empty response returns the fresh status unchanged: no pending items and no
        // write to the stored last-sync time.
        StatusWithUUIDs status = new StatusWithUUIDs();
        if (response != null && response.getTrips() != null && response.getTrips().size() != 0) {
            // Trips are handled newest end time first.
            Collections.sort(response.getTrips(), TriplogManager::compareTripsByEndTime);
            // Trips written below are stamped with this local clock time, while the syncTime
            // argument is what gets saved to preferences at the end.
            long now = Calendar.getInstance().getTimeInMillis();
            int size = response.getTrips().size();
            // The sync counts as done unless a trip below fails to be written.
            status.setStatus(true);
            // 120 minutes is 7,200,000 ms, so a trip that ended less than two hours ago lies after
            // this limit.
            long recentLimit = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(120L);
            // This cache of dongle checks by vehicle id means each vehicle is looked up once per
            // response, however many of its trips arrive.
            ArrayMap<String, Boolean> dongleByVehicle = new ArrayMap<>(1);
            for (int i = 0; i < size; i++) {
                Trip trip = response.getTrips().get(i);
                long result = 0L;
                // A trip the server reports as deleted is removed locally. Its samples are deleted
                // only when a row was actually removed.
                if (trip.isDeleted()) {
                    result = manager.tripDatabase.deleteTrip(trip);
                    Timber.d("trip %s %s from WS to sync delete: %s", trip.getTripId(), trip.getUserTripUUID(),
                            result);
                    if (result > 0L) {
                        manager.tripDatabase.deleteTripSamples(trip.getUserTripUUID());
                    }
                } else {
                    Trip storedTrip = manager.tripDatabase.findTripByUuid(trip.getUserTripUUID());
                    // The server copy replaces the local one when it has a higher revision or a
                    // later modified time. For example, revision 3 against a stored 2 wins even if
                    // the modified times are equal; a stored trip that is not older is left alone.
                    if (storedTrip != null && (trip.getRev() > storedTrip.getRev()
                            || trip.getModified().getMilliseconds() > storedTrip.getModified().getMilliseconds())) {
                        trip.setCalculated(true);
                        trip.setTimestampSync(now);
                        result = manager.tripDatabase.updateTrip(trip);
                        Timber.d("tripFromBackend %s %s from WS to sync update: %s", trip.getTripId(),
                                trip.getUserTripUUID(), result);
                        long numberOfSamples = trip.getNumberOfSamples();
                        String userTripUUID = trip.getUserTripUUID();
                        // When the local sample count differs from the server's count, the trip is
                        // queued with true, which asks for a full sample download.
                        if (numberOfSamples != manager.tripDatabase.countTripSamples(userTripUUID)) {
                            status.addPendingItem(trip, true);
                        }
                    } else if (storedTrip == null) {
                        trip.setTimestampSync(now);
                        Boolean hasDongle = dongleByVehicle.get(trip.getVehicleId());
                        // On a cache miss the vehicle is fetched and checked for a dongle. The
                        // result is cached under the fetched vehicle's own id.
                        if (hasDongle == null) {
                            GarageVehicle vehicle = manager.garageVehicleManager.getVehicle(trip.getVehicleId());
                            hasDongle = HasDongle.check(vehicle);
                            dongleByVehicle.put(vehicle.getVehicleId(), hasDongle);
                        }
                        boolean vehicleHasDongle = hasDongle;
                        trip.setCalculated(true);
                        result = manager.tripDatabase.insertTrip(trip);
                        // For a vehicle with a dongle, the trip's end mileage is also stored as a
                        // mileage entry tagged with the trip's vehicle id.
                        if (vehicleHasDongle) {
                            Mileage mileage = trip.getEndAddress().getMileage();
                            mileage.setVehicleId(trip.getVehicleId());
                            MileageDatabase.insertMileage(manager.mileageManager.database, mileage);
                        }
                        // A fuel consumption row is added only when the trip reports an average
                        // consumption above 0.
                        if (trip.getAverageFuelConsumption() > 0.0) {
                            manager.tripDatabase.insertTripFuelConsumption(trip);
                        }
                        Timber.d("tripFromBackend %s %s from WS to sync insert: %s", trip.getTripId(),
                                trip.getUserTripUUID(), result);
                        // only trips that ended within the last two hours get all their samples
                        status.addPendingItem(trip,
                                trip.getEndAddress().getTimestamp().getMilliseconds() - recentLimit > 0L);
                    }
                }
                // Only a failed write (-1) marks the whole sync as failed; unchanged stored trips
                // and deletions of trips not stored here leave result at 0.
                if (result < 0L) {
                    status.setStatus(false);
                }
                Timber.d("status of sync: %s for tripFromBackend: %s %s", status.getStatus(), trip.getTripId(),
                        trip.getUserTripUUID());
            }
            // The last-sync time is saved only when no write failed. A failed sync therefore keeps
            // the old time, and the next fetch covers the same trips again.
            if (size > 0 && status.getStatus()) {
                Trip.setLastSync(manager.preferences, syncTime);
            }
            return status;
        }
        return status;
    }

    static int compareTripsByEndTime(Trip trip, Trip other) {
        // Later end times sort first. Equal end times return 1 rather than 0.
        if (trip.getEndAddress().getTimestamp().getMilliseconds()
                > other.getEndAddress().getTimestamp().getMilliseconds()) {
            return -1;
        }
        return 1;
    }

    static Observable downloadPendingSamples(TriplogManager manager, StatusWithUUIDs status) {
        // With nothing to download, the sync status is emitted once as the result.
        if (!status.hasItemsToUpdate()) {
            return Observable.just(Boolean.valueOf(status.getStatus()));
        }
        // One download is started per pending trip and the results are merged, so a subscriber
        // gets one Boolean per download, in whatever order they finish.
        return Observable.from(status.getMapping().entrySet())
                .flatMap(entry -> downloadSamplesForEntry(manager, (Map.Entry) entry));
    }

    static Observable downloadSamplesForEntry(TriplogManager manager, Map.Entry entry) {
        // The map key is the trip and the value chooses a full download (true) or a GPS-only
        // download (false).
        return manager.downloadTripSamples((Trip) entry.getKey(), ((Boolean) entry.getValue()).booleanValue());
    }

    static void emitUnsyncedTrips(TriplogManager manager, Subscriber subscriber) {
        // The pending trips are emitted as a single list, which may be null if the database
        // returns null.
        subscriber.onNext(manager.tripDatabase.getPendingTrips());
        subscriber.onCompleted();
    }

    static void emitTrips(TriplogManager manager, String vehicleId, TripType type, int limit, int offset, int days,
            Subscriber subscriber) {
        // The three ints are handed on in this order. The public query methods pass year, month
        // and day in these positions, and the tile path passes three zeros.
        List trips = manager.tripDatabase.getTripsByType(vehicleId, type, limit, offset, days);
        if (trips != null) {
            int size = trips.size();
            for (int i = 0; i < size; i++) {
                // Trips are emitted one by one, so callers can filter them or collect them back
                // with toList.
                subscriber.onNext((Trip) trips.get(i));
            }
        }
        subscriber.onCompleted();
    }

    static Boolean isCalculatedTrip(Trip trip) {
        // Only trips that are calculated and not deleted pass, which keeps unfinished and removed
        // trips out of the tiles.
        return trip.isCalculated() && !trip.isDeleted();
    }

    static Boolean isListPresent(List list) {
        return list != null;
    }

    static Boolean isFinishedTrip(Trip trip) {
        return trip.isCalculated() && !trip.isDeleted();
    }

    static Long insertSample(TriplogManager manager, TripSample sample, String userTripUUID) {
        return manager.tripDatabase.insertTripSample(sample, userTripUUID);
    }

    /**
     * finishes a trip by completing its locations, mileages, times and distance from the recorded samples
     */
    static void endTrip(TriplogManager manager, Trip trip, Boolean forceEndLocation, Subscriber subscriber) {
        // Five boundary samples of the trip and the full sample array are loaded before any trip
        // field is changed.
        TripSample lastSample = manager.tripDatabase.getLastTripSample(trip.getUserTripUUID(), false, false);
        TripSample firstGpsSample = manager.tripDatabase.getFirstTripSample(trip.getUserTripUUID(), true, false);
        TripSample lastGpsSample = manager.tripDatabase.getLastTripSample(trip.getUserTripUUID(), true, false);
        TripSample firstDongleSample = manager.tripDatabase.getFirstTripSample(trip.getUserTripUUID(), false, true);
        TripSample lastDongleSample = manager.tripDatabase.getLastTripSample(trip.getUserTripUUID(), false, true);
        TripSample[] samples = manager.tripDatabase.getTripSamples(trip.getUserTripUUID());
        if (samples.length > 0) {
            // The sample with the highest dongle mileage is found. If it is higher than the first
            // dongle sample's mileage, its dongle data is merged into that first sample.
            TripSample highestSample = Collections.max(Arrays.asList(samples), TriplogManager::compareByDongleMileage);
            if (firstDongleSample.getDongleData() != null && highestSample.getDongleData() != null
                    && highestSample.getDongleData().getMileage() > firstDongleSample.getDongleData().getMileage()) {
                firstDongleSample.addDongleData(highestSample);
            }
        }
        Timber.d("endTrip trip: %s", trip.getUserTripUUID());
        // The start location is replaced only when the first GPS sample has a timestamp that
        // differs from the stored start location's timestamp.
        if (firstGpsSample != null && firstGpsSample.getGps() != null && firstGpsSample.getGps().getTimestamp() != null
                && firstGpsSample.getGps().getTimestamp().getMilliseconds()
                != trip.getStartAddress().getLocation().getTimestamp().getMilliseconds()) {
            trip.getStartAddress().setLocation(firstGpsSample.getGps());
        }
        AccountManager accountManager = manager.accountManager;
        AccountBase account = AccountBase.retrieve(accountManager.preferences, accountManager.gson);
        // The end location comes from the last GPS sample when a caller forces it or the account
        // configuration allows start and end locations. A null force flag counts as false.
        if ((forceEndLocation != null && forceEndLocation
                || account.getTriplogConfiguration().isStartEndAllowed()) && lastGpsSample != null) {
            trip.getEndAddress().setLocation(lastGpsSample.getGps());
        }
        if (firstDongleSample != null) {
            // The start mileage counts as unset only when both its kilometer and meter readings
            // are 0. Only then is the first dongle reading written, keeping the existing mileage
            // type.
            if (trip.getStartAddress() != null
                    && trip.getStartAddress().getMileage().getMileage(DistanceValue.Unit.KILOMETER) == 0.0
                    && trip.getStartAddress().getMileage().getMileage(DistanceValue.Unit.METER) == 0.0) {
                trip.getStartAddress()
                        .setMileage(firstDongleSample.getDongleData().getMileage(), DistanceValue.Unit.METER,
                        trip.getStartAddress().getMileage().getType());
                Timber.tag(MILEAGE_CALCULATION_ISSUE_TAG).i("Start address was overwritten");
            } else {
                Timber.tag(MILEAGE_CALCULATION_ISSUE_TAG).i("Start address was NOT overwritten");
            }
        }
        // The end mileage is filled only when it is unset (0 m) and the last dongle reading is
        // positive. The mileage type is kept, or ESTIMATED when none exists.
        if (lastDongleSample != null && lastDongleSample.getDongleData().getMileage() > 0
                && trip.getEndAddress().getMileage().getMileage(DistanceValue.Unit.METER) == 0.0) {
            trip.getEndAddress()
                    .setMileage(lastDongleSample.getDongleData().getMileage(), DistanceValue.Unit.METER,
                    trip.getEndAddress().getMileage() != null && trip.getEndAddress().getMileage().getType() != null
                    ? trip.getEndAddress().getMileage().getType() : Mileage.Type.ESTIMATED);
        }
        // An end timestamp of 0 means unset, and the last sample's time is used instead.
        if (lastSample != null && trip.getEndAddress().getTimestamp().getMilliseconds() == 0L) {
            trip.getEndAddress().setTimestamp(new Timestamp(lastSample.getTimestamp()));
        }
        double maxSpeed = manager.tripDatabase.getMaxSpeed(trip.getUserTripUUID());
        // The maximum speed is stored only when the account configuration allows it; otherwise the
        // field is cleared to null.
        trip.setMaxSpeed(account.getTriplogConfiguration().isMaxSpeedAllowed()
                ? new SpeedValue(maxSpeed, SpeedValue.Unit.KILOMETERS_PER_HOUR) : null);
        if (trip.getTotalConsumption() != null) {
            // Cost is litres times fuel price. For example, 6.5 L at 1.80 gives 11.7, stored
            // without a currency.
            trip.setAggregatedCosts(new CurrencyValue(trip.getTotalConsumption().getValue(CapacityValue.Unit.LITER)
                    * trip.getFuelPrice(), null));
        }
        trip.setModified(new Timestamp(System.currentTimeMillis()));
        trip.setCalculated(true);
        // The trip time in ms is turned into seconds and the standing time is subtracted. For
        // example, 1,800,000 ms with 300 standing gives 1,500; a negative result is clamped to 0
        // below.
        trip.setDrivingTime(trip.getTripTime().getMilliseconds() / 1000L - trip.getFullStandingTime());
        if (trip.getDrivingTime() < 0L) {
            trip.setDrivingTime(0L);
        }
        String userTripUUID = trip.getUserTripUUID();
        // The stored sample count is refreshed from the database, so later comparisons with the
        // server count use the real number.
        trip.setNumberOfSamples(manager.tripDatabase.countTripSamples(userTripUUID));
        double distance = trip.getDistance().getValue(DistanceValue.Unit.METER);
        if (distance < 5.0) {
            // the recorded distance is too short, take it from the mileages instead
            double endMileage = trip.getEndAddress().getMileage(DistanceValue.Unit.METER);
            double startMileage = trip.getStartAddress().getMileage(DistanceValue.Unit.METER);
            // BigDecimal subtracts the two doubles without binary rounding noise. For example,
            // 12,345.6 m minus 12,340.1 m gives 5.5 m; a zero or negative difference gives a
            // distance of 0.
            double mileageDifference = BigDecimal.valueOf(endMileage).subtract(BigDecimal.valueOf(startMileage))
                    .doubleValue();
            DistanceValue mileageDistance;
            if (mileageDifference > 0.0) {
                mileageDistance = new DistanceValue(mileageDifference, DistanceValue.Unit.METER);
            } else {
                mileageDistance = new DistanceValue(0, DistanceValue.Unit.METER);
            }
            trip.setDistance(mileageDistance);
        }
        // The write must touch at least one row. The trip is then emitted and the stream completed
        // before the mileages are stored, so the subscriber is already done when they are written.
        if (manager.tripDatabase.updateTrip(trip) > 0L) {
            subscriber.onNext(trip);
            subscriber.onCompleted();
            // The start mileage is stored with a sync time of 0, so it counts as not yet synced,
            // and it is published with the start address's mileage type.
            if (firstDongleSample != null && firstDongleSample.getDongleData() != null) {
                Mileage mileage = new Mileage(firstDongleSample.getDongleData());
                if (TextUtils.isEmpty(mileage.getVehicleId())) {
                    mileage.setVehicleId(trip.getVehicleId());
                }
                mileage.setType(trip.getStartAddress().getMileage().getType());
                MileageManager mileageManager = manager.mileageManager;
                mileage.setSynced(new Timestamp(0L));
                MileageDatabase.insertMileage(mileageManager.database, mileage);
                MileageManager.publishMileage(mileage);
            }
            if (lastDongleSample != null && lastDongleSample.getDongleData() != null) {
                // With 10 km accuracy the last sample's dongle mileage is overwritten with the
                // trip end mileage in meters, truncated to an int, before the Mileage entry is
                // built from it.
                if (MileageCalculationManager.getInstance().has10kmAccuracy()) {
                    lastDongleSample.getDongleData()
                            .setMileage((int) trip.getEndAddress().getMileage(DistanceValue.Unit.METER));
                    Timber.tag(MILEAGE_CALCULATION_ISSUE_TAG)
                            .i("End mileage was overwritten in the last sample with value: %d",
                            Integer.valueOf((int) trip.getEndAddress().getMileage(DistanceValue.Unit.METER)));
                } else {
                    Timber.tag(MILEAGE_CALCULATION_ISSUE_TAG).i("End mileage was NOT overwritten in the last sample");
                }
                Mileage mileage = new Mileage(lastDongleSample.getDongleData());
                if (TextUtils.isEmpty(mileage.getVehicleId())) {
                    mileage.setVehicleId(trip.getVehicleId());
                }
                // The end mileage entry takes the end address's mileage type, or ESTIMATED when it
                // has none, and is likewise stored as unsynced and published.
                mileage.setType(trip.getEndAddress().getMileage() != null
                        && trip.getEndAddress().getMileage().getType() != null
                        ? trip.getEndAddress().getMileage().getType() : Mileage.Type.ESTIMATED);
                MileageManager mileageManager = manager.mileageManager;
                mileage.setSynced(new Timestamp(0L));
                MileageDatabase.insertMileage(mileageManager.database, mileage);
                MileageManager.publishMileage(mileage);
            }
            return;
        }
        Timber.tag("DB_UPDATE_TRIP_ERROR").i("Trip details: %s", trip.toString());
        // A failed write ends with an error, and no mileage entries are stored.
        subscriber.onError(new Exception("wrong trip data"));
    }

    static int compareByDongleMileage(TripSample sample, TripSample other) {
        // Samples are ordered ascending by dongle mileage. When either sample lacks dongle data,
        // the first argument is reported as the smaller one.
        if (sample.getDongleData() != null && other.getDongleData() != null) {
            return Integer.compare(sample.getDongleData().getMileage(), other.getDongleData().getMileage());
        }
        return -1;
    }

    static Observable endTripIfPresent(TriplogManager manager, Trip trip) {
        // A null trip gives one null emission; otherwise endTrip runs when the stream is
        // subscribed to.
        if (trip != null) {
            return Observable.create(subscriber -> endTrip(manager, trip, null, subscriber));
        }
        return Observable.just(null);
    }

    /**
     * deletes a trip, only marking it as deleted when it is known to the web service
     */
    static void emitDeletedTrip(TriplogManager manager, Trip trip, Subscriber subscriber) {
        long result;
        // A trip with a server id stays as a row flagged deleted, with a new modified time. A trip
        // without one is removed outright.
        if (trip.getTripId() != null && !trip.getTripId().isEmpty()) {
            trip.setModified(Timestamp.now());
            trip.setDeleted(true);
            result = manager.tripDatabase.updateTrip(trip);
        } else {
            result = manager.tripDatabase.deleteTrip(trip);
        }
        // Samples are removed only when the row write reported a change. The row count is emitted
        // either way.
        if (result > 0L) {
            manager.tripDatabase.deleteTripSamples(trip.getUserTripUUID());
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    static Observable deleteCountedTrip(TriplogManager manager, Trip trip, Count count) {
        // The local row is deleted only when the service reports a positive count. null is emitted
        // either way, and deleteTripFromWS maps it back to the trip.
        if (count.getCount() > 0) {
            manager.tripDatabase.deleteTrip(trip);
        }
        return Observable.just(null);
    }

    static Trip getLatestTrip(TriplogManager manager, GarageVehicle vehicle) {
        return manager.tripDatabase.getLatestTrip(vehicle.getVehicleId());
    }

    static Observable endTripIfNotCalculated(TriplogManager manager, Trip trip, Boolean calculated) {
        Timber.d("endTripIfNotCalculated trip: %s calculated: %s", trip.getUserTripUUID(), calculated);
        // A calculated trip passes through unchanged. Otherwise the stored copy is re-read and
        // ended, and a trip not found gives a null emission.
        if (calculated) {
            return Observable.just(trip);
        }
        String userTripUUID = trip.getUserTripUUID();
        return Observable.just(manager.tripDatabase.findTripByUuid(userTripUUID))
                .flatMap(storedTrip -> endTripIfPresent(manager, storedTrip));
    }

    static Observable getVehicleTrips(TriplogManager manager, String vehicleId) {
        // All of the vehicle's trips are read, since the type is null and limit, offset and days
        // are 0. A null result completes empty.
        List trips = manager.tripDatabase.getTripsByType(vehicleId, null, 0, 0, 0);
        if (trips != null) {
            return Observable.from(trips);
        }
        return Observable.empty();
    }

    static Boolean hasAutomaticMileage(Trip trip) {
        // A trip counts as automatic when either its start or its end mileage has the AUTOMATIC
        // type.
        return Mileage.Type.AUTOMATIC.equals(trip.getStartAddress().getMileage().getType())
                || Mileage.Type.AUTOMATIC.equals(trip.getEndAddress().getMileage().getType());
    }

    /**
     * whether the address has coordinates but no address text yet
     */
    static Boolean needsAddress(Address address) {
        // An address text is needed only when the text is empty, a location is present and both
        // coordinates are non-zero. For example, latitude 0.0 with longitude 13.4 counts as no
        // position.
        return address != null && TextUtils.isEmpty(address.getAddress()) && address.getLocation() != null
                && address.getLocation().getLatLng() != null && address.getLocation().getLatLng().longitude != 0.0
                && address.getLocation().getLatLng().latitude != 0.0;
    }

    /**
     * looks up the address text of the address coordinates
     */
    static Observable<String> findAddress(TriplogManager manager, Address address) {
        Timber.d("findAddresses start: %s", address);
        MapManager mapManager = manager.mapManager;
        LatLng latLng = address.getLocation().getLatLng();
        // Null results are dropped, and the first two address lines are joined with a newline into
        // the single text stored on the trip.
        return mapManager.webService.getAddressLines(latLng)
                .filter(lines -> lines != null)
                .map(lines -> lines[0] + "\n" + lines[1]);
    }

    static Boolean isTripListPresent(List list) {
        return list != null;
    }

    /**
     * ends every given trip and emits the number of ended trips
     */
    static Observable endTrips(TriplogManager manager, List trips) {
        // count counts every emission, including the null that a null trip produces. An error from
        // any endTrip ends the count with that error.
        return Observable.from(trips)
                .flatMap(trip -> endListedTrip(manager, (Trip) trip))
                .count();
    }

    static Observable endListedTrip(TriplogManager manager, Trip trip) {
        if (trip != null) {
            return Observable.create(subscriber -> endTrip(manager, trip, null, subscriber));
        }
        return Observable.just(null);
    }

    static void emitTripsToSync(TriplogManager manager, Subscriber subscriber) {
        subscriber.onNext(manager.tripDatabase.getTripsToSync());
        subscriber.onCompleted();
    }

    static void emitUncalculatedTrips(TriplogManager manager, Subscriber subscriber) {
        subscriber.onNext(manager.tripDatabase.getUncalculatedTrips());
        subscriber.onCompleted();
    }

    /**
     * Shared by every instance through the static field. emitTriplogTiles sorts trips and
     * refuelings with it.
     */
    static Comparator<TriplogModel> modelComparator = TriplogManager::compareTriplogModels;


    // ---- API used by TriplogProvider ----

    public final Observable<Count> getTripCount() {
        return webService.getTripCount();
    }

    /**
     * Triplog tiles (months and days) of the current vehicle; REFUEL gives the refueling tiles.
     */
    public final Observable<List<TriplogTile>> getList(TripType tripType) {
        // Only the first garage vehicle emitted is used, so later vehicle changes do not rebuild
        // this list.
        return garageVehicleManager.getGarageVehicle().take(1)
                .flatMap(vehicle -> getList(vehicle.getVehicleId(), tripType));
    }

    @SuppressWarnings("unchecked")
    public final Observable<List<TriplogTile>> getList(String vehicleId, TripType tripType) {
        // REFUEL goes to the refuel-only builder. Every other type, including null, goes through
        // the trip path with a vehicle that holds only the id.
        if (tripType == TripType.REFUEL) {
            return Observable.create(subscriber -> emitRefuelingTiles(this, vehicleId, subscriber));
        }
        GarageVehicle vehicle = new GarageVehicle();
        vehicle.setVehicleId(vehicleId);
        return getTriplogTiles(this, tripType, vehicle);
    }

    public final Observable<Long> saveTrip(Trip trip) {
        // The insert runs on subscription and its result, the new row id, is emitted.
        return Observable.fromCallable(() -> tripDatabase.insertTrip(trip));
    }

    /**
     * Uploads a finished trip (new trips are added, known ones updated) and marks it synced.
     */
    public final Observable<Boolean> syncTrip(Trip trip, long timestampSyncSamples) {
        // A trip without a server id is added as new. A known trip is sent as a Gson map to the
        // update endpoint.
        Observable<Trip> upload = trip.getTripId() == null
                ? webService.addTrip(trip)
                : uploadTrip(this, trip, toTripMap(this, trip));
        return upload.map(uploaded -> {
            // The server-assigned id is copied onto the local trip, so the next sync updates
            // instead of adding again.
            if (uploaded != null && uploaded.getTripId() != null) {
                trip.setTripId(uploaded.getTripId());
            }
            // The samples' own sync time is set once they are uploaded (TripSyncManager).
            return markTripSynced(this, timestampSyncSamples, trip);
        });
    }

    public final Observable<Boolean> syncTrips(long timestampSyncSamples) {
        // Every trip waiting for sync is uploaded. all emits true only when each one is marked
        // synced, and an upload error ends the stream with that error.
        return Observable.<List<Trip>>create(subscriber -> emitTripsToSync(this, subscriber))
                .flatMap(Observable::from)
                .flatMap(trip -> syncTrip(trip, timestampSyncSamples))
                .all(synced -> synced)
                .defaultIfEmpty(true);
    }

    public final long updateTimestampSyncSamplesForTrip(Trip trip, long timestamp) {
        // Stores the sample-sync timestamp for the trip's UUID and returns the database's count.
        return tripDatabase.updateTripTimestamp(trip.getUserTripUUID(), timestamp);
    }

    public final Observable<Long> updateTrip(Trip trip) {
        return Observable.create(subscriber -> emitUpdatedTrip(this, trip, subscriber));
    }

    public final Observable<Trip> deleteTripFromWS(Trip trip) {
        // The server delete comes first. The local row is removed only on a positive count, and
        // the original trip is emitted at the end.
        return webService.deleteTrip(trip.getTripId()).flatMap(count -> deleteCountedTrip(this, trip, count)).map(ignored -> trip);
    }

    public final Observable<Long> deleteTrip(Trip trip) {
        return Observable.create(subscriber -> emitDeletedTrip(this, trip, subscriber));
    }

    public final Long deleteTripFromDB(Trip trip) {
        // Samples are removed before the row, and the trip delete's count is returned.
        tripDatabase.deleteTripSamples(trip.getUserTripUUID());
        return tripDatabase.deleteTrip(trip);
    }

    public final Observable<Integer> deleteAllTripsByVidFromDB(String vehicleId) {
        return tripDatabase.deleteTripWithSamples(vehicleId);
    }

    public final void deleteSamplesFromDB(String tripUUID) {
        tripDatabase.deleteTripSamples(tripUUID);
    }

    @SuppressWarnings("unchecked")
    public final Observable<List<Trip>> queryAvailableTrips() {
        return Observable.fromCallable(() -> (List<Trip>) tripDatabase.getTripHistory());
    }

    public final Observable<List<Trip>> queryNotSyncedTrips() {
        return Observable.create(subscriber -> emitUnsyncedTrips(this, subscriber));
    }

    public final Observable<Boolean> haveNotSyncedTrips() {
        // True only for a non-null, non-empty list of unsynced trips.
        return queryNotSyncedTrips().map(trips -> trips != null && !trips.isEmpty());
    }

    public final Observable<List<Trip>> getTripsByVehicleId(String vehicleId, TripType type, int year, int month, int day) {
        // The trips emitted one by one are collected back into one list.
        return Observable.<Trip>create(subscriber -> emitTrips(this, vehicleId, type, year, month, day, subscriber)).toList();
    }

    public final Observable<Trip> queryIndividualTrips(String vehicleId, TripType type, int year, int month, int day) {
        return Observable.create(subscriber -> emitTrips(this, vehicleId, type, year, month, day, subscriber));
    }

    public final Observable<Trip> queryCalculatedTrips(String vehicleId, int year, int month) {
        // Day 0 is passed, and only calculated, non-deleted trips are kept.
        return queryIndividualTrips(vehicleId, null, year, month, 0).filter(TriplogManager::isCalculatedTrip);
    }

    @SuppressWarnings("unchecked")
    public final List<Trip> getTripsModifiedSimple() {
        return (List<Trip>) tripDatabase.getTripsToSync();
    }

    public final Observable<TripResponse> getTripsNextAccess() {
        return fetchTrips();
    }

    @SuppressWarnings("unchecked")
    public final List<TripSample> queryAllTripSamples() {
        return (List<TripSample>) tripDatabase.getAllTripSamples();
    }

    @SuppressWarnings("unchecked")
    public final Observable<List<TripSample>> queryTripSamples(String tripUuid) {
        return Observable.fromCallable(() -> (List<TripSample>) tripDatabase.getTripSamplesAt(0L, tripUuid));
    }

    public final Observable<GpsSampleListResponse> queryTripSamplesGpsOnly(String tripUuid) {
        return webService.retrieveTripGpsData(tripUuid);
    }

    public final Observable<Long> saveTripSample(TripSample tripSample, String tripUUID) {
        return Observable.fromCallable(() -> insertSample(this, tripSample, tripUUID));
    }

    public final Observable<ResponseBody> sendSamples(List<TripSample> samples) {
        return webService.synchronizeSensorSamples(new SamplesRequest(samples));
    }

    public final Observable<List<TripSample>> getSamplesFromWS(String tripUuid, long timeStamp) {
        // Only samples strictly newer than timeStamp are kept. For example, a timeStamp of 1000
        // keeps a sample at 1001 but not one at 1000.
        return webService.getSamples(tripUuid)
                .map(response -> {
                    List<TripSample> samples = new ArrayList<>();
                    if (response != null && response.getTrips() != null) {
                        for (TripSample sample : response.getTrips()) {
                            if (sample.getTimestamp().getMilliseconds() > timeStamp) {
                                samples.add(sample);
                            }
                        }
                    }
                    return samples;
                });
    }

    public final Observable<Boolean> syncSamplesInDB(Trip trip) {
        // Uses the full download, which replaces the trip's local samples.
        return downloadTripSamples(trip, true);
    }

    /**
     * Samples recorded since the last sample sync.
     */
    @SuppressWarnings("unchecked")
    public final List<TripSample> getNewTripSamples() {
        Timestamp lastSync = TripSample.getLastSync(preferences);
        // Without a stored sample sync time, every sample with a timestamp above 0 is returned.
        // Samples without a timestamp are skipped.
        long since = lastSync != null ? lastSync.getMilliseconds() : 0L;
        List<TripSample> samples = new ArrayList<>();
        for (TripSample sample : (List<TripSample>) tripDatabase.getAllTripSamples()) {
            if (sample.getTimestamp() != null && sample.getTimestamp().getMilliseconds() > since) {
                samples.add(sample);
            }
        }
        return samples;
    }

    @SuppressWarnings("unchecked")
    public final List<TripSample> getNewTripSamplesForTrip(final Trip trip) {
        // A negative sync timestamp is clamped to 0, so the query starts at 0 rather than at a
        // negative time.
        return (List<TripSample>) tripDatabase.getTripSamplesAt(Math.max(trip.getTimestampSyncSamples(), 0L), trip.getUserTripUUID());
    }

    public final long getSamplesSize(String tripUUID) {
        return tripDatabase.countTripSamples(tripUUID);
    }

    public final Observable<Trip> getTripByUUID(String tripUuid) {
        // A trip not found completes the stream without emitting, instead of emitting null.
        return Observable.fromCallable(() -> tripDatabase.findTripByUuid(tripUuid)).filter(trip -> trip != null);
    }

    public final Trip getTripByUUIDSimple(String tripUuid) {
        return tripDatabase.findTripByUuid(tripUuid);
    }

    public final Observable<Trip> endTrip(Trip trip) {
        return Observable.create(subscriber -> endTrip(this, trip, null, subscriber));
    }

    @SuppressWarnings("unchecked")
    public final List<Trip> getTripsByVehicleIdWithoutAsync(String vehicleId) {
        return (List<Trip>) tripDatabase.getTripsByType(vehicleId, null, 0, 0, 0);
    }

    public final Observable<Trip> getTripBeforeFirstTripFromDay(String vehicleId, int year, int month, int day) {
        return Observable.fromCallable(() -> tripDatabase.getTrip(vehicleId, year, month, day)).filter(trip -> trip != null);
    }

    public final Observable<Trip> getLastTripForVehicle(final GarageVehicle vehicle) {
        return Observable.fromCallable(() -> getLatestTrip(this, vehicle)).filter(trip -> trip != null);
    }

    public final Trip queryFirstTripEver(final String vehicleId) {
        List<Trip> trips = getTripsByVehicleIdWithoutAsync(vehicleId);
        // The list's last element is taken. This is the first trip only when getTripsByType
        // returns trips newest first.
        return trips == null || trips.isEmpty() ? null : trips.get(trips.size() - 1);
    }

    /**
     * The latest trip of the vehicle that has a maximum speed.
     */
    public final Trip getLastTripWithSpeed(String vehicleId) {
        // The first trip in list order that has a maximum speed is returned, or null when none has
        // one.
        for (Trip trip : getTripsByVehicleIdWithoutAsync(vehicleId)) {
            if (trip.getMaxSpeed() != null) {
                return trip;
            }
        }
        return null;
    }

    /** Emits the vehicle's latest trip, or null when it has none. */
    public final Observable<Trip> getLastTrip(String vehicleId) {
        return Observable.fromCallable(() -> tripDatabase.getLatestTrip(vehicleId));
    }

    /** Emits the vehicle's latest finished trip, or null when it has none (as ContinueTripResolver takes it). */
    public final Observable<Trip> getLastValidTrip(String vehicleId) {
        // firstOrDefault emits null when the vehicle has no calculated, non-deleted trip.
        return Observable.fromCallable(() -> getTripsByVehicleIdWithoutAsync(vehicleId))
                .flatMap(Observable::from)
                .filter(TriplogManager::isFinishedTrip)
                .firstOrDefault(null);
    }

    public final Observable<Boolean> hasAutomaticTrips(String vehicleId) {
        return Observable.fromCallable(() -> getTripsByVehicleIdWithoutAsync(vehicleId))
                .flatMap(Observable::from)
                .exists(trip -> trip.isManual() == null || !trip.isManual());
    }

    @SuppressWarnings("unchecked")
    public final Observable<Integer> calculateTrips() {
        // Every uncalculated trip is ended, and the number of ended trips is emitted.
        return Observable.<List<Trip>>create(subscriber -> emitUncalculatedTrips(this, subscriber))
                .flatMap(trips -> endTrips(this, trips));
    }

    public final Observable<Boolean> hasAnyFuelEntries(String vehicleId) {
        return Observable.fromCallable(() -> {
            List<Refueling> refuelings = refuelingDatabase.getRefuelings(vehicleId);
            // True only when the refueling list is non-null and non-empty.
            return refuelings != null && !refuelings.isEmpty();
        });
    }

    public final TripSample getFirstTripSampleWithMileage(final String tripUUID) {
        return tripDatabase.getFirstTripSample(tripUUID, false, true);
    }

    public final Single<SpeedValue> queryMaxSpeed(String vehicleId) {
        return Single.fromCallable(() -> {
            Trip trip = getLastTripWithSpeed(vehicleId);
            // With no trip carrying a speed, 0 km/h is returned instead of null.
            return trip != null ? trip.getMaxSpeed() : new SpeedValue(0.0, SpeedValue.Unit.KILOMETERS_PER_HOUR);
        });
    }

    public final TripSample getFirstTripSampleWithSpeed(final String tripUUID) {
        return tripDatabase.getFirstTripSample(tripUUID, true, true);
    }

    // ---- used by the trip recorders ----

    public final TripSample getLastTripSample(String tripUUID) {
        return tripDatabase.getLastTripSample(tripUUID, false, false);
    }

    /**
     * A continued trip starts a new recording session: its live driving and standing times restart
     * from zero.
     */
    public final void resetDrivingTime(String tripUUID) {
        // An unknown UUID is ignored. Otherwise the three live times are zeroed and written back.
        Trip trip = tripDatabase.findTripByUuid(tripUUID);
        if (trip != null) {
            trip.setDurationLive(0L);
            trip.setDrivingLiveTime(0L);
            trip.setFullStandingLiveTime(0L);
            tripDatabase.updateTrip(trip);
        }
    }

    /**
     * Finishes the recorded trip from its samples and stores it.
     */
    public final Observable<Trip> datastoreStopTrip(Trip trip, boolean forceEndLocation) {
        // With forceEndLocation set, the last GPS location becomes the end location whatever the
        // account configuration allows.
        return Observable.create(subscriber -> endTrip(this, trip, forceEndLocation, subscriber));
    }

    /**
     * Drops a trip that is not kept, with its samples.
     */
    public final Observable<Long> dismissTrip(Trip trip) {
        // The delete runs on subscription, samples first and then the row, and emits the trip
        // delete's count.
        return Observable.fromCallable(() -> deleteTripFromDB(trip));
    }
}
