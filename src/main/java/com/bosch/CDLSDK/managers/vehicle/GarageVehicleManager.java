/*
 * Reads and writes garage vehicles for the account stored in preferences, which user() re-reads on
 * every call. Database work is wrapped in lazy Observable.fromCallable, so nothing runs until
 * subscription and every subscription queries again. Vehicles read from the database pass through
 * attachConnectedVehicle, which fills in the connected vehicle by vehicle id. Local writes report
 * through garageEventBus. The current vehicle's id lives in SharedPreferences, where
 * getGarageVehicle() reads it and deleteGarageVehicle may clear it. syncGarage pulls the backend
 * garage into the database, and syncGarageManual pushes the local vehicles first.
 */
package com.bosch.CDLSDK.managers.vehicle;

import android.content.SharedPreferences;
import android.util.Pair;

import com.bosch.CDLSDK.internal.webservice.GarageWebService;
import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.services.databaseservice.ConnectedVehicleDatabaseService;
import com.bosch.CDLSDK.managers.services.databaseservice.GarageVehicleDatabaseService;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBTrip;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.cars.Garage;
import com.bosch.CDLSDK.model.cars.GarageEvent;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.CDLSDK.model.trip.Trip;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;
import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Keeps the user's garage: the garage vehicles in the database (each joined with its connected
 * vehicle), the currently selected vehicle, and the garage on the backend.
 */
public class GarageVehicleManager {
    /**
     * Lazily created single instance; getInstance is synchronized so two threads cannot both build
     * one and run injection twice.
     */
    private static GarageVehicleManager instance = null;

    @Inject
    Retrofit retrofit;
    @Inject
    AccountManager mAccountManager;
    @Inject
    ConnectedVehicleManager connectedVehicleManager;
    @Inject
    GarageVehicleDatabaseService garageVehicleDatabaseService;
    @Inject
    SharedPreferences mSharedPreferences;

    private final GarageWebService webService;
    /**
     * A write's event reaches only the subscribers present at that moment, and late subscribers
     * see no earlier events. onNext runs on whichever thread subscribed to the write.
     */
    private final PublishSubject<Pair<GarageEvent, GarageVehicle>> garageEventBus = PublishSubject.create();

    private GarageVehicleManager() {
        // Injection fills retrofit, so it has to run before the web service is created.
        GarageVehicleManagerComponent.Producer.create().inject(this);
        webService = retrofit.create(GarageWebService.class);
    }

    static synchronized GarageVehicleManager getInstance() {
        if (instance == null) {
            instance = new GarageVehicleManager();
        }
        return instance;
    }

    /**
     * Deserializes the account from preferences on each call, so a login or logout shows up at
     * once. It yields null when no account is stored, so a caller that calls getUserId on it needs
     * a logged-in user.
     */
    private AccountBase user() {
        return AccountBase.retrieve(mAccountManager.preferences, mAccountManager.gson);
    }

    public Observable<Pair<GarageEvent, GarageVehicle>> getGarageEventBus() {
        // asObservable hides the subject, so subscribers cannot push events themselves.
        return garageEventBus.asObservable();
    }

    /**
     * The garage in the database, each vehicle joined with its connected vehicle.
     */
    public Observable<Garage> getGarage() {
        return Observable.fromCallable(() -> {
            Garage garage = new Garage();
            List<GarageVehicle> vehicles = new ArrayList<>();
            // the database answers null when the user has no garage rows yet
            List<GarageVehicle> stored = garageVehicleDatabaseService.getGarageVehicles(user());
            if (stored != null) {
                for (GarageVehicle vehicle : stored) {
                    vehicles.add(attachConnectedVehicle(vehicle));
                }
            }
            garage.setVehicles(vehicles);
            return garage;
        });
    }

    /**
     * The garage without the vehicles that are driven with a dongle.
     */
    public Observable<Garage> getNoDongleGarage() {
        // getGarage builds a new Garage for each subscription, so replacing its list here touches
        // no other subscriber's garage. A vehicle stays when it has no connected vehicle or its
        // connected vehicle has no dongle id.
        return getGarage().map(garage -> {
            List<GarageVehicle> vehicles = new ArrayList<>();
            for (GarageVehicle vehicle : garage.getVehicles()) {
                if (vehicle.getConnectedVehicle() == null || vehicle.getConnectedVehicle().getDongleId() == null) {
                    vehicles.add(vehicle);
                }
            }
            garage.setVehicles(vehicles);
            return garage;
        });
    }

    public Observable<Garage> loadGarage() {
        return getGarage();
    }

    public Observable<GarageVehicle> toGarageVehicle(GarageVehicle garageVehicle) {
        // Wraps the lookup so the database query runs on subscription; the passed object itself is
        // mutated and emitted.
        return Observable.fromCallable(() -> attachConnectedVehicle(garageVehicle));
    }

    /**
     * Looks up the connected vehicle only when none is attached yet, so one already set is kept. A
     * null vehicle passes through as null.
     */
    private GarageVehicle attachConnectedVehicle(GarageVehicle garageVehicle) {
        if (garageVehicle != null && garageVehicle.getConnectedVehicle() == null) {
            garageVehicle.setConnectedVehicle(ConnectedVehicleDatabaseService.findVehicle(
                    connectedVehicleManager.database, user(), garageVehicle.getVehicleId()));
        }
        return garageVehicle;
    }

    /**
     * The current garage vehicle, or null when there is none: the callers test for null.
     */
    public Observable<GarageVehicle> getGarageVehicle() {
        // Uses the id stored by setCurrentGarageVehicle.
        return getGarageVehicle(GarageVehicle.retrieveId(mSharedPreferences));
    }

    /**
     * The garage vehicle with this id, or null when none has it.
     */
    public Observable<GarageVehicle> getGarageVehicle(String vehicleId) {
        return Observable.fromCallable(() -> getGarageVehicleSimple(vehicleId));
    }

    public Observable<GarageVehicle> getGarageVehicle(VehicleConnectionEvent vehicleConnectionEvent) {
        return getGarageVehicleByVin(vehicleConnectionEvent.getVehicleVin());
    }

    /**
     * The garage vehicle with this VIN, or null when none has it: the callers test for null.
     */
    public Observable<GarageVehicle> getGarageVehicleByVin(String vin) {
        return getGarage().map(garage -> {
            // Scans the whole joined garage and returns the first vehicle whose VIN equals the
            // given one. A null VIN matches nothing, so the result is null.
            for (GarageVehicle vehicle : garage.getVehicles()) {
                if (vin != null && vin.equals(vehicle.getVin())) {
                    return vehicle;
                }
            }
            return null;
        });
    }

    public GarageVehicle getGarageVehicleSimple() {
        return getGarageVehicleSimple(GarageVehicle.retrieveId(mSharedPreferences));
    }

    public GarageVehicle getGarageVehicleSimple(String vehicleId) {
        // Synchronous: queries the database on the calling thread, then attaches the connected
        // vehicle.
        return attachConnectedVehicle(garageVehicleDatabaseService.getGarageVehicle(user(), vehicleId));
    }

    /**
     * The garage vehicle with this id, or null.
     */
    public GarageVehicle getVehicle(String vehicleId) {
        return getGarageVehicleSimple(vehicleId);
    }

    /**
     * Stores a new garage vehicle together with its connected vehicle.
     */
    public Observable<Long> saveGarageVehicle(GarageVehicle garageVehicle) {
        return Observable.fromCallable(() -> {
            AccountBase user = user();
            // A user id already set on the vehicle is kept; only a missing one is filled from the
            // stored account.
            if (garageVehicle.getUserId() == null) {
                garageVehicle.setUserId(user.getUserId());
            }
            ConnectedVehicle connectedVehicle = garageVehicle.getConnectedVehicle();
            // The connected vehicle is written first, updated when the database already holds it
            // and inserted otherwise, so a later lookup by vehicle id can find it.
            if (connectedVehicle != null) {
                if (ConnectedVehicleDatabaseService.hasVehicle(connectedVehicleManager.database, user, connectedVehicle)) {
                    ConnectedVehicleDatabaseService.updateVehicle(connectedVehicleManager.database, user, connectedVehicle);
                } else {
                    ConnectedVehicleDatabaseService.insertVehicle(connectedVehicleManager.database, user, connectedVehicle);
                }
            }
            long row = garageVehicleDatabaseService.addGarageVehicle(user, garageVehicle);
            // A negative row counts as a failed insert: the row is still returned, but no ADDED
            // event is sent. Row 0 counts as success.
            if (row >= 0) {
                garageEventBus.onNext(new Pair<>(GarageEvent.ADDED, garageVehicle));
            }
            return row;
        });
    }

    public Observable<Long> updateGarageVehicle(GarageVehicle garageVehicle) {
        return Observable.fromCallable(() -> {
            AccountBase user = user();
            ConnectedVehicle connectedVehicle = garageVehicle.getConnectedVehicle();
            if (connectedVehicle != null) {
                // Marks the connected vehicle as modified before writing it. Unlike saving, it is
                // only updated, never inserted.
                connectedVehicle.setModified(true);
                ConnectedVehicleDatabaseService.updateVehicle(connectedVehicleManager.database, user, connectedVehicle);
            }
            long row = garageVehicleDatabaseService.updateGarageVehicle(user, garageVehicle);
            // Only a value above zero sends UPDATED, so an update that reports 0 stays silent,
            // unlike saving, where 0 still sends ADDED.
            if (row > 0) {
                garageEventBus.onNext(new Pair<>(GarageEvent.UPDATED, garageVehicle));
            }
            return row;
        });
    }

    public Observable<Integer> deleteGarageVehicle(GarageVehicle garageVehicle) {
        return Observable.fromCallable(() -> {
            int count = garageVehicleDatabaseService.deleteGarageVehicle(user(), garageVehicle);
            // The current-vehicle id is cleared whenever the deleted vehicle's id matches it, even
            // when the database removed nothing.
            if (garageVehicle.getVehicleId() != null
                    && garageVehicle.getVehicleId().equals(GarageVehicle.retrieveId(mSharedPreferences))) {
                GarageVehicle.cleanId(mSharedPreferences);
            }
            if (count > 0) {
                garageEventBus.onNext(new Pair<>(GarageEvent.DELETED, garageVehicle));
            }
            return count;
        });
    }

    public Observable<Integer> deleteGarageVehicle(String vehicleId) {
        // Loads the row without attaching a connected vehicle. For an unknown id it emits 0 and
        // touches neither preferences nor the event bus.
        return Observable.fromCallable(() -> garageVehicleDatabaseService.getGarageVehicle(user(), vehicleId))
                .flatMap(vehicle -> vehicle == null ? Observable.just(0) : deleteGarageVehicle(vehicle));
    }

    public Observable<Long> saveOrUpdateGarageVehicle(GarageVehicle garageVehicle) {
        // The existence check and the write run as separate steps, and the branch follows the
        // state seen at the check: update sends UPDATED, save sends ADDED.
        return Observable.fromCallable(() -> garageVehicleDatabaseService.hasGarageVehicle(user(), garageVehicle))
                .flatMap(present -> present ? updateGarageVehicle(garageVehicle) : saveGarageVehicle(garageVehicle));
    }

    public void setCurrentGarageVehicle(GarageVehicle garageVehicle) {
        // Only the id is persisted; the vehicle is read again from the database whenever the
        // current one is requested.
        garageVehicle.persistId(mSharedPreferences);
    }

    public void cleanCurrentGarageVehicle() {
        GarageVehicle.cleanId(mSharedPreferences);
    }

    public Observable<GarageVehicle> retrieveGarageVehicle(String vehicleId) {
        // The stored account is read when this method is called, not on subscription, so a
        // logged-in user is needed at call time.
        return webService.getGarageVehicle(user().getUserId(), vehicleId);
    }

    public Observable<GarageVehicle> sendGarageVehicle(GarageVehicle garageVehicle) {
        return webService.addGarageVehicle(garageVehicle);
    }

    /**
     * Replaces the local garage vehicles by the backend's garage and returns them.
     */
    public Observable<List<GarageVehicle>> syncGarage() {
        // The user id is read when syncGarage is called, and the account is read again when the
        // response arrives. Each backend vehicle is updated or inserted after an existence check,
        // with no bus events. Local vehicles missing from the response stay in the database, and a
        // null garage or list yields an empty result.
        return webService.getGarage(user().getUserId()).map(garage -> {
            AccountBase user = user();
            List<GarageVehicle> stored = new ArrayList<>();
            if (garage != null && garage.getVehicles() != null) {
                for (GarageVehicle vehicle : garage.getVehicles()) {
                    if (garageVehicleDatabaseService.hasGarageVehicle(user, vehicle)) {
                        garageVehicleDatabaseService.updateGarageVehicle(user, vehicle);
                    } else {
                        garageVehicleDatabaseService.addGarageVehicle(user, vehicle);
                    }
                    stored.add(attachConnectedVehicle(vehicle));
                }
            }
            return stored;
        });
    }

    /**
     * Sends the local garage vehicles to the backend, then syncs the garage back.
     */
    public Observable<List<GarageVehicle>> syncGarageManual() {
        // flatMap sends every local vehicle, so requests may overlap, and toList waits until all
        // have completed. An empty garage gives an empty list that still leads to syncGarage. A
        // failed send ends the chain with its error before syncGarage runs.
        return getGarage().flatMap(garage -> Observable.from(garage.getVehicles()))
                .flatMap(this::sendGarageVehicle)
                .toList()
                .flatMap(sent -> syncGarage());
    }

    /**
     * Where the vehicle was last seen: the GPS position of the last sample of its latest trip.
     */
    public Observable<LatLng> getVehiclePosition(String vehicleId) {
        return Observable.fromCallable(() -> {
            // Looks up the latest trip by vehicle id, then the position by that trip's user trip
            // UUID.
            Trip trip = DBTrip.getLatestTrip(connectedVehicleManager.database.database, vehicleId);
            // With no trip or no stored position the callable returns null, and the filter drops
            // it, so the observable completes without emitting.
            return trip == null ? null : (LatLng) GarageVehicleDatabaseService.LastTripPositionLoader.create(garageVehicleDatabaseService, trip.getUserTripUUID()).call();
        }).filter(position -> position != null);
    }
}
