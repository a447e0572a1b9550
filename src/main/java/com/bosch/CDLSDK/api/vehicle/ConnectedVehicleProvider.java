/*
 * Gives callers vehicle operations as RxJava Observables and routes each one to the local database
 * through ConnectedVehicleDatabaseService, to the manager's web service, or to a static file
 * search on ConnectedVehicleManager. Database calls first load the current account from the
 * manager's preferences with Gson and pass it along with the database. Several database methods
 * run their query at call time and wrap the result with Observable.just. Web-service methods
 * return the service's Observable as it is or with a side effect attached. The constructor injects
 * the manager, which every instance method reads.
 */
package com.bosch.CDLSDK.api.vehicle;

import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.services.databaseservice.ConnectedVehicleDatabaseService;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.vehicle.ConnectedVehicleManager;
import com.bosch.CDLSDK.managers.vehicle.ContentSetPresentFilter;
import com.bosch.CDLSDK.managers.vehicle.ContentSetPresentFunc;
import com.bosch.CDLSDK.managers.vehicle.DeleteVehicleAction;
import com.bosch.CDLSDK.managers.vehicle.SyncVehicleFunc;
import com.bosch.CDLSDK.managers.vehicle.UpdateVehicleAction;
import com.bosch.CDLSDK.managers.vehicle.VehicleListOnSubscribe;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.cars.ConnectedVehicles;
import com.bosch.CDLSDK.model.cars.OptionList;
import com.bosch.CDLSDK.model.cars.OptionTypes;
import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.bosch.CDLSDK.model.diax.ContentSet;

import java.io.File;
import java.util.AbstractMap;
import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

/**
 * The ConnectedVehicleProvider is responsible for the data retrieval of connects and related functionality like connecting or checking.
 */
public class ConnectedVehicleProvider {

    /**
     * Supplies the database, account manager, Gson instance and web service used by the instance
     * methods; it stays null until the constructor's inject call runs, so any method called before
     * that fails.
     */
    @Inject
    ConnectedVehicleManager mConnectedVehicleManager;

    /**
     * Package-private, so instances come from inside this package, such as the component's provide
     * method; the component fills mConnectedVehicleManager before the constructor returns.
     */
    ConnectedVehicleProvider(ConnectedVehicleComponent component) {
        component.inject(this);
    }

    /**
     * To get a list of all available connects.
     */
    public Observable<ConnectedVehicles> getConnectedVehicles() {
        // Observable.create defers the work, so the list is loaded only when someone subscribes,
        // and again for each subscriber, unlike the Observable.just methods below.
        return Observable.create(VehicleListOnSubscribe.create(mConnectedVehicleManager));
    }

    /**
     * To get a {@link ConnectedVehicle} by {@code vehicleId}.
     */
    public Observable<ConnectedVehicle> getConnectedVehicle(String vehicleId) {
        // The lookup runs now, before any subscription, and Observable.just then replays that one
        // result to every subscriber.
        Database database = mConnectedVehicleManager.database;
        AccountManager accountManager = mConnectedVehicleManager.accountManager;
        return Observable.just(ConnectedVehicleDatabaseService.findVehicle(database,
                AccountBase.retrieve(accountManager.preferences, accountManager.gson), vehicleId));
    }

    /**
     * Will update the given {@link ConnectedVehicle}.
     */
    public Observable<Long> updateConnectedVehicle(ConnectedVehicle connectedVehicle) {
        // The vehicle is flagged as modified before it is written, which changes the caller's
        // object too; the service's numeric result is boxed into a Long.
        connectedVehicle.setModified(true);
        Database database = mConnectedVehicleManager.database;
        AccountManager accountManager = mConnectedVehicleManager.accountManager;
        return Observable.just(Long.valueOf(ConnectedVehicleDatabaseService.updateVehicle(database,
                AccountBase.retrieve(accountManager.preferences, accountManager.gson), connectedVehicle)));
    }

    /**
     * To add and update registered connects
     *
     * @param connectedVehicle the connected vehicle
     */
    public Observable<Long> saveOrUpdateConnectedVehicle(ConnectedVehicle connectedVehicle) {
        // Both branches write to this same caller-owned object, so the modified flag set below is
        // visible to the caller afterwards.
        ConnectedVehicle vehicle = connectedVehicle;
        Database database = mConnectedVehicleManager.database;
        AccountManager accountManager = mConnectedVehicleManager.accountManager;
        // The choice between update and insert rests only on hasVehicle for the current account. A
        // stored vehicle is written with modified true through updateVehicle, and an unknown one
        // with modified false through insertVehicle.
        if (ConnectedVehicleDatabaseService.hasVehicle(database,
                AccountBase.retrieve(accountManager.preferences, accountManager.gson), connectedVehicle)) {
            vehicle.setModified(true);
            Database updateDatabase = mConnectedVehicleManager.database;
            AccountManager updateAccountManager = mConnectedVehicleManager.accountManager;
            return Observable.just(Long.valueOf(ConnectedVehicleDatabaseService.updateVehicle(updateDatabase,
                    AccountBase.retrieve(updateAccountManager.preferences, updateAccountManager.gson), vehicle)));
        }
        vehicle.setModified(false);
        Database insertDatabase = mConnectedVehicleManager.database;
        AccountManager insertAccountManager = mConnectedVehicleManager.accountManager;
        return Observable.just(Long.valueOf(ConnectedVehicleDatabaseService.insertVehicle(insertDatabase,
                AccountBase.retrieve(insertAccountManager.preferences, insertAccountManager.gson), vehicle)));
    }

    /**
     * Fetches the corresponding car from the vin.
     */
    public Observable<Vehicle[]> getVehicleIdentByVin(String vin) {
        return mConnectedVehicleManager.webService.getVehicleIdentByVin(vin);
    }

    /**
     * Fetches all the corresponding cars without vin.
     */
    public Observable<Vehicle[]> getVehicleIdentWithoutVin(Vehicle vehicle) {
        // Flattens the vehicle's classification into a key-to-criteria map for the web service; if
        // a key repeats in getClassificationKeys, the later put wins.
        AbstractMap<String, ClassificationCriteria> map = new HashMap<>();
        for (String key : vehicle.getClassificationKeys()) {
            map.put(key, vehicle.getClassificationCriteria(key));
        }
        return mConnectedVehicleManager.webService.getVehicleIdentWithoutVin(map);
    }

    /**
     * Fetches all the corresponding cars by license plate number.
     */
    public Observable<Vehicle[]> getLicensePlateIdent(String licensePlateNumber) {
        return mConnectedVehicleManager.webService.getLicensePlateIdent(licensePlateNumber);
    }

    /**
     * Saves the given {@link ConnectedVehicle} in the database as not modified.
     */
    public Observable<Long> saveConnectedVehicle(ConnectedVehicle connectedVehicle) {
        // Unlike saveOrUpdateConnectedVehicle, there is no existence check here: it always calls
        // insertVehicle with the modified flag cleared.
        connectedVehicle.setModified(false);
        Database database = mConnectedVehicleManager.database;
        AccountManager accountManager = mConnectedVehicleManager.accountManager;
        return Observable.just(Long.valueOf(ConnectedVehicleDatabaseService.insertVehicle(database,
                AccountBase.retrieve(accountManager.preferences, accountManager.gson), connectedVehicle)));
    }

    /**
     * To get the option types for the given option lists and the classification of the vehicle.
     */
    public Observable<OptionTypes> getVehicleIdentByType(OptionList[] type, Vehicle vehicleIdentItem) {
        OptionList[] lists = type;
        // Builds the same classification map as getVehicleIdentWithoutVin and sends it along with
        // the option lists.
        AbstractMap<String, ClassificationCriteria> map = new HashMap<>();
        for (String key : vehicleIdentItem.getClassificationKeys()) {
            map.put(key, vehicleIdentItem.getClassificationCriteria(key));
        }
        return mConnectedVehicleManager.webService.getVehicleIdentByType(lists, map);
    }

    /**
     * To send a {@link ConnectedVehicle} to the backend to store it.
     */
    public Observable<ConnectedVehicle> sendConnectedVehicle(ConnectedVehicle connectedVehicle) {
        AccountManager accountManager = mConnectedVehicleManager.accountManager;
        // The current account's ID is stamped onto the caller's vehicle before it goes to the
        // backend, so the object is changed even if the request later fails.
        connectedVehicle.setAccountId(AccountBase.retrieve(accountManager.preferences, accountManager.gson).getAccountId());
        // An existing ID together with isNewVehicle false sends an update to that ID. A null ID,
        // or a vehicle marked new even with an ID, goes to addConnectedVehicle instead.
        if (connectedVehicle.getVehicleId() != null && !connectedVehicle.isNewVehicle()) {
            connectedVehicle.getVehicleId();
            (new Object[1])[0] = connectedVehicle;
            return mConnectedVehicleManager.webService.updateConnectedVehicle(connectedVehicle.getVehicleId(), connectedVehicle);
        }
        connectedVehicle.getVehicleId();
        (new Object[1])[0] = connectedVehicle;
        return mConnectedVehicleManager.webService.addConnectedVehicle(connectedVehicle);
    }

    /**
     * To delete a {@link ConnectedVehicle}.
     */
    public int deleteConnectedVehicleSimple(ConnectedVehicle connectedVehicle) {
        // Runs synchronously and returns the service's int directly rather than an Observable, so
        // the delete happens on the calling thread.
        Database database = mConnectedVehicleManager.database;
        AccountManager accountManager = mConnectedVehicleManager.accountManager;
        return ConnectedVehicleDatabaseService.deleteVehicle(database,
                AccountBase.retrieve(accountManager.preferences, accountManager.gson), connectedVehicle);
    }

    /**
     * To delete a {@link ConnectedVehicle} by {@code vehicleId}.
     */
    public Observable<Integer> deleteConnectedVehicleByVid(String vehicleId) {
        Database database = mConnectedVehicleManager.database;
        AccountManager accountManager = mConnectedVehicleManager.accountManager;
        // The service's own Observable is returned, so when the delete runs depends on that
        // service, not on this method.
        return ConnectedVehicleDatabaseService.deleteConnectedVehicleByVid(database,
                AccountBase.retrieve(accountManager.preferences, accountManager.gson), vehicleId);
    }

    /**
     * Syncs the connected vehicle with the given id and emits whether a vehicle was found.
     */
    public Observable<Boolean> syncConnectedVehicle(String vehicleId) {
        Timber.d("sync connected vehicle %s", vehicleId);
        Database database = mConnectedVehicleManager.database;
        AccountManager accountManager = mConnectedVehicleManager.accountManager;
        // The stored vehicle is looked up now and passed to SyncVehicleFunc; take(1) keeps only
        // its first emission. If nothing is emitted, defaultIfEmpty(null) makes the result false.
        // A non-null first emission gives true, and errors pass through unchanged.
        return Observable.just(ConnectedVehicleDatabaseService.findVehicle(database,
                AccountBase.retrieve(accountManager.preferences, accountManager.gson), vehicleId))
                .flatMap(SyncVehicleFunc.create(mConnectedVehicleManager, vehicleId)).take(1).defaultIfEmpty(null)
                .map(vehicle -> vehicle != null);
    }

    /**
     * To get the diax content set of the vehicle.
     */
    public Observable<ContentSet> getDiaxContentSet(String vehicleId) {
        // Content sets are loaded with the manager's database Gson; any that fail
        // ContentSetPresentFilter are dropped, so the stream may complete without emitting.
        return ConnectedVehicleDatabaseService.getContentSet(mConnectedVehicleManager.database,
                vehicleId, mConnectedVehicleManager.mGsonDb).filter(ContentSetPresentFilter.create());
    }

    /**
     * To get all stored diax content sets.
     */
    public Observable<ContentSet> getAllDiaxContentSet() {
        // Same as getDiaxContentSet but over all stored sets, filtered by ContentSetPresentFunc
        // instead.
        return ConnectedVehicleDatabaseService.getAllContentSets(mConnectedVehicleManager.database, mConnectedVehicleManager.mGsonDb)
                .filter(ContentSetPresentFunc.create());
    }

    /**
     * Checks if a diax content db exists.
     *
     * @param fileName  the file name of the db
     * @param directory the directory that is searched in
     */
    public Observable<File> hasDiaxContentDb(String fileName, File directory) {
        // Static call that uses no injected state, so it does not depend on the manager instance.
        return ConnectedVehicleManager.findFile(fileName, directory);
    }

    /**
     * Saves the diax content set for the vehicle.
     */
    public Observable<ContentSet> saveDiaxContentSet(ContentSet contentSet, String vehicleId) {
        // The vehicle ID ties the stored set to its vehicle; serialization uses the same database
        // Gson that the getters read with.
        return ConnectedVehicleDatabaseService.updateContentSet(mConnectedVehicleManager.database, contentSet, vehicleId,
                mConnectedVehicleManager.mGsonDb);
    }

    /**
     * Connects the new vehicle to the target vehicle.
     */
    public Observable<ConnectedVehicle> connectVehicle(ConnectedVehicle newVehicle, ConnectedVehicle target) {
        // Only the new vehicle's ID is sent together with the full target; UpdateVehicleAction
        // runs on each emitted vehicle before it reaches the subscriber.
        return mConnectedVehicleManager.webService.connectVehicle(newVehicle.getVehicleId(), target)
                .doOnNext(UpdateVehicleAction.create(mConnectedVehicleManager));
    }

    /**
     * Disconnects a connected car.
     */
    public Observable<ConnectedVehicle> disconnectVehicle(ConnectedVehicle vehicle) {
        // DeleteVehicleAction is handed the caller's vehicle, not the emitted one, and runs for
        // each item the disconnect call emits.
        return mConnectedVehicleManager.webService.disconnectVehicle(vehicle.getVehicleId())
                .doOnNext(DeleteVehicleAction.create(mConnectedVehicleManager, vehicle));
    }
}
