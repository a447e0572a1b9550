/*
 * Static helpers that scope connected-vehicle storage to one account by passing the account's id,
 * along with the database handle, to DBConnectedVehicle. Plain calls return lists, vehicles or row
 * results directly, while the content-set methods and deleteConnectedVehicleByVid wrap their work
 * in RxJava observables. Content sets are stored as Gson JSON keyed by VIN, so the same Gson setup
 * is needed for writing and reading.
 */
package com.bosch.CDLSDK.managers.services.databaseservice;

import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBConnectedVehicle;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.diax.ContentSet;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

import timber.log.Timber;

public final class ConnectedVehicleDatabaseService {
    /**
     * A null result counts the same as an empty list, so an account with no stored rows reports
     * false.
     */
    public static boolean hasVehicles(Database db, AccountBase accountBase) {
        ArrayList vehicles = DBConnectedVehicle.getVehicles(db.database, accountBase.getAccountId());
        return vehicles != null && !vehicles.isEmpty();
    }

    public static ArrayList getVehicles(Database db, AccountBase accountBase) {
        return DBConnectedVehicle.getVehicles(db.database, accountBase.getAccountId());
    }

    /**
     * Looks up by vehicle id, whereas getVehicle below looks up by VIN; both stay within the
     * account.
     */
    public static ConnectedVehicle findVehicle(Database db, AccountBase accountBase, String vehicleId) {
        return DBConnectedVehicle.getVehicle(db.database, accountBase.getAccountId(), vehicleId);
    }

    public static ConnectedVehicle getVehicle(Database db, AccountBase accountBase, String vin) {
        return DBConnectedVehicle.getVehicleByVin(db.database, accountBase.getAccountId(), vin);
    }

    public static long insertVehicle(Database db, AccountBase accountBase, ConnectedVehicle vehicle) {
        return DBConnectedVehicle.insertVehicle(db.database, accountBase.getAccountId(), vehicle);
    }

    public static long updateVehicle(Database db, AccountBase accountBase, ConnectedVehicle vehicle) {
        return DBConnectedVehicle.updateVehicle(db.database, accountBase.getAccountId(), vehicle);
    }

    /**
     * Deletes by the vehicle's id and returns DBConnectedVehicle's int result unchanged.
     */
    public static int deleteVehicle(Database db, AccountBase accountBase, ConnectedVehicle vehicle) {
        return DBConnectedVehicle.deleteVehicle(db.database, accountBase.getAccountId(), vehicle.getVehicleId());
    }

    /**
     * The delete runs as soon as this method is called, not on subscription; the observable only
     * carries the resulting count.
     */
    public static ScalarSynchronousObservable deleteConnectedVehicleByVid(Database db, AccountBase accountBase, String vehicleId) {
        int count = DBConnectedVehicle.deleteVehicle(db.database, accountBase.getAccountId(), vehicleId);
        return (ScalarSynchronousObservable) Observable.just(Integer.valueOf(count));
    }

    public static boolean hasVehicle(Database db, AccountBase accountBase, ConnectedVehicle vehicle) {
        return DBConnectedVehicle.hasVehicle(db.database, accountBase.getAccountId(), vehicle.getVehicleId());
    }

    public static Observable<ContentSet> updateContentSet(Database db, ContentSet contentSet, String vin, Gson gson) {
        // Nothing is written until subscription, and each subscriber triggers its own write.
        return Observable.create(subscriber -> {
            // Emits the content set only when the stored row was actually written
            if (!subscriber.isUnsubscribed()
                    && DBConnectedVehicle.updateDiaxId(db.database, gson.toJson(contentSet, ContentSet.class), vin) > 0L) {
                subscriber.onNext(contentSet);
            }
            // Completes even when the update reports no rows, so the subscriber sees an empty
            // stream rather than an error.
            subscriber.onCompleted();
        });
    }

    public static Observable<ContentSet> getContentSet(Database db, String vin, Gson gson) {
        return Observable.create(subscriber -> {
            if (!subscriber.isUnsubscribed()) {
                String json = DBConnectedVehicle.getDiaxId(db.database, vin);
                try {
                    // Unparsable stored JSON is logged and nothing is emitted; for a null string
                    // Gson returns null, which would be emitted as a null item.
                    subscriber.onNext(gson.fromJson(json, ContentSet.class));
                } catch (JsonSyntaxException e) {
                    Timber.e(e, "Probably there is a leftover from v1 which collides with v2 gson.", new Object[0]);
                }
            }
            subscriber.onCompleted();
        });
    }

    public static Observable<ContentSet> getAllContentSets(Database db, Gson gson) {
        return Observable.create(subscriber -> {
            if (!subscriber.isUnsubscribed()) {
                String[] jsons = DBConnectedVehicle.getAllDiaxIds(db.database);
                // A null array is treated as no rows, and the stream just completes.
                if (jsons != null) {
                    for (String json : jsons) {
                        // Emits one ContentSet per stored string, in array order; unlike
                        // getContentSet, a parse failure is not caught here.
                        subscriber.onNext(gson.fromJson(json, ContentSet.class));
                    }
                }
            }
            subscriber.onCompleted();
        });
    }
}
