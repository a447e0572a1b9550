/*
 * Turns raw fault-code readings from the dongle into stored errors and pass/fail health checks,
 * and exposes errors, fault-code descriptions and health checks as RxJava Observables. Nearly
 * every call is passed to the injected ErrorManager or its database services. processVehicleErrors
 * has ErrorManager sort the readings into brand-new, updated and fixed groups, records a health
 * check, then persists each group. The read methods pair an error with its first occurrence or its
 * parent in ErrorWithFirstOccurrence, and attach a Dtc description from the local store when one
 * is missing. Many methods wrap a database call in Observable.just, so that call runs when the
 * method is invoked, not on subscription.
 */
package com.bosch.CDLSDK.api.dtc;

import android.text.TextUtils;

import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.managers.ErrorManager;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.carhealth.Dtc;
import com.bosch.CDLSDK.model.carhealth.Error;
import com.bosch.CDLSDK.model.carhealth.ErrorWithFirstOccurrence;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleHealthCheck;
import com.bosch.CDLSDK.model.dongle.DtcDiax;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.sync.SyncStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

public class ErrorProvider {

    /**
     * Filled in by the constructor through ErrorComponent; every method uses it, so no method
     * works before injection.
     */
    @Inject ErrorManager errorManager;

    ErrorProvider(ErrorComponent errorComponent) {
        errorComponent.inject(this);
    }

    /**
     * Health checks are saved as a side effect of each emission from processErrors. The three
     * persistence streams then run merged, so errors from insert, update and fix may arrive in any
     * order. toList emits a single list only after all of them complete.
     */
    public Observable<List<Error>> processVehicleErrors(
            final DtcDiax[] errorDetail,
            GarageVehicle vehicle,
            Mileage mileage
                                                       ) {
        return errorManager.processErrors(errorDetail, vehicle)
                           .doOnNext(mappedErrors -> {
                               Timber.tag("DTC").i("Mapped errors are: %s", mappedErrors);
                               // the check passes only when neither new nor remaining errors were found
                               if (mappedErrors.updated.size() <= 0 && mappedErrors.brandNew.size() <= 0) {
                                   // The timestamp is taken when the mapped errors arrive, not
                                   // when this method is called.
                                   saveOkHealthCheck(System.currentTimeMillis(), vehicle, mileage);
                               } else {
                                   saveFailedHealthCheck(System.currentTimeMillis(), vehicle, mileage);
                               }
                           })
                           .flatMap(mappedErrors -> Observable.merge(
                                   errorManager.insertErrors(mappedErrors.brandNew),
                                   errorManager.updateErrors(mappedErrors.updated),
                                   errorManager.fixErrors(mappedErrors.fixed)))
                           .toList();
    }

    public Observable<List<Error>> getErrorsActualForVehicle(
            final GarageVehicle vehicle
                                                            ) {
        // Collapses all current errors into one entry per DTC code string, so repeated readings of
        // the same code yield a single ErrorWithFirstOccurrence. The first argument holds the
        // newer error and the second the older one. Because the branches are else-if, an incoming
        // error created earlier than the stored entry replaces only the older side. The newer side
        // is compared by modification time only when that test fails. An incoming error whose
        // timestamps tie with the stored entry leaves it unchanged.
        return errorManager.getErrorsCurrent(vehicle).flatMap(errors -> Observable.from(errors))
                         .collect(
                                 () -> new HashMap<String, Error>(), (map, errorItem) ->
                                 {
                                     // Only errors without a description get one from the local
                                     // Dtc table; if the lookup returns null, the model stays
                                     // null.
                                     if (errorItem.getDtcModel() == null) {
                                         Dtc dtc = errorManager.errorDatabaseService.getDtc(errorItem.getDtc());
                                         if (dtc != null) {
                                             errorItem.setDtcModel(dtc);
                                         }
                                     }
                                     Error found = map.get(errorItem.getDtc());
                                     if (found == null) {
                                         // On the first sighting of a code, the same error fills
                                         // both sides of the pair.
                                         map.put(errorItem.getDtc(), new ErrorWithFirstOccurrence(errorItem, errorItem));
                                     }
                                     else if (found.getCreationTimestamp().getMilliseconds()
                                             > errorItem.getCreationTimestamp().getMilliseconds())
                                     {
                                         Timber
                                                 .tag("DTC")
                                                 .d("replacing first Error with oldest applicable version.");
                                         // Example: the stored entry was created at 100 and the
                                         // incoming one at 50. The incoming error becomes the
                                         // older side and the stored entry is kept as the newer.
                                         map.put(errorItem.getDtc(), new ErrorWithFirstOccurrence(found, errorItem));
                                     }
                                     else if (errorItem.getModificationTimestamp().getMilliseconds()
                                             > found.getModificationTimestamp().getMilliseconds())
                                     {
                                         Timber
                                                 .tag("DTC")
                                                 .d("replacing most recent error with even newer version");
                                         // Example: creation times are not older, but the incoming
                                         // error was modified at 200 against 150 stored. It
                                         // becomes the newer side and the stored entry becomes the
                                         // older.
                                         map.put(errorItem.getDtc(), new ErrorWithFirstOccurrence(errorItem, found));
                                     }
                                 }
                                        ).map(errorMap -> new ArrayList<>(errorMap.values()));
    }

    public Observable<List<Error>> getErrorsFixedForVehicle(
            final GarageVehicle vehicle
                                                           ) {
        return errorManager.getErrorsFixed(vehicle);
    }

    public Observable<List<Error>> getAllErrorsByVehicle(final GarageVehicle vehicle) {
        return errorManager.getErrorsByVehicle(vehicle);
    }

    public Observable<Error> getErrorByUUID(final String uuid) {
        // The lookup by UUID happens immediately. An error with a non-empty parent UUID is wrapped
        // with its parent as the second argument; otherwise it is emitted as is.
        return Observable
                .just(errorManager.errorDatabaseService.getErrorByUuid(uuid))
                .flatMap(error -> {
                    if (!TextUtils.isEmpty(error.getParentUUID())) {
                        return Observable
                                .just(errorManager.errorDatabaseService.getErrorByUuid(error.getParentUUID()))
                                .map(parent -> new ErrorWithFirstOccurrence(error, parent));
                    } else {
                        return Observable.just(error);
                    }
                })
                .map(error -> {
                    // This fills a missing description for either shape, the same way
                    // getErrorsActualForVehicle does.
                    if (error.getDtcModel() == null) {
                        Dtc dtc = errorManager.errorDatabaseService.getDtc(error.getDtc());
                        if (dtc != null) {
                            error.setDtcModel(dtc);
                        }
                    }
                    return error;
                });
    }

    /**
     * status is passed through to the query; the save methods below write 1 for a passing check
     * and 0 for a failing one.
     */
    public Observable<List<VehicleHealthCheck>> getHealthChecks(GarageVehicle vehicle, String userId, int status) {
        final String vid = vehicle.getVehicleId();
        return Observable.just(errorManager.healthChecksDatabaseService.loadHealthChecks(vid, userId, status));
    }

    public Observable<VehicleHealthCheck> getLatestHealthCheck(GarageVehicle vehicle, String userId) {
        final String vid = vehicle.getVehicleId();
        // The filter turns a missing record into an empty completion, so subscribers never receive
        // null.
        return Observable.just(errorManager.healthChecksDatabaseService.findHealthCheck(vid, userId)).filter(check -> check != null);
    }

    public Observable<VehicleHealthCheck> getLatestHealthCheck(GarageVehicle vehicle) {
        final String vid = vehicle.getVehicleId();
        // The user id comes from the account stored in preferences at the time of the call.
        return Observable.just(errorManager.healthChecksDatabaseService.findHealthCheck(vid, AccountBase.retrieve(errorManager.accountManager.preferences,errorManager.accountManager.gson).getUserId())).filter(check -> check != null);
    }

    public void saveOkHealthCheck(long timestamp, GarageVehicle vehicle, String userId, Mileage mileage) {
        // Status 1 marks a passing check; processVehicleErrors uses the overload without userId.
        errorManager.saveHealthCheck(1, timestamp, vehicle.getVehicleId(), userId, mileage);
    }

    public void saveOkHealthCheck(long timestamp, GarageVehicle vehicle, Mileage mileage) {
        errorManager.saveHealthCheck(1, timestamp, vehicle.getVehicleId(), AccountBase.retrieve(errorManager.accountManager.preferences,errorManager.accountManager.gson).getUserId(),mileage);
    }

    public void saveFailedHealthCheck(long timestamp, GarageVehicle vehicle, Mileage mileage) {
        // Status 0 marks a failing check, chosen by processVehicleErrors when any new or updated
        // error exists.
        errorManager.saveHealthCheck(0, timestamp, vehicle.getVehicleId(), AccountBase.retrieve(errorManager.accountManager.preferences,errorManager.accountManager.gson).getUserId(),mileage);
    }

    /**
     * Loads the checks with the given status and passes each one dated on the same day as
     * timestamp to updateHealthCheck. Checks on other days are left untouched.
     */
    public void deleteOkHealthCheck(long timestamp, GarageVehicle vehicle, String userId, int status) {
        final String vehicleId = vehicle.getVehicleId();
        final List<VehicleHealthCheck> checks = errorManager.healthChecksDatabaseService.loadHealthChecks(vehicleId, userId, status);
        final int length = checks.size();
        for (int i = 0; i < length; i++) {
            // Because && short-circuits, the update runs only for same-day checks. A -1 result is
            // logged and the loop continues with the rest.
            if (errorManager.healthChecksDatabaseService.isTheSameDay(timestamp, checks.get(i).getTimestampMs()) && errorManager.healthChecksDatabaseService.updateHealthCheck(checks.get(i)) == -1) {
                Timber.e("Saving health check failed!");
            }
        }
    }

    public Observable<Integer> deleteAllHealthChecksByVid(String vid) {
        // Emits whatever countHealthChecks yields for this vehicle id.
        return errorManager.healthChecksDatabaseService.countHealthChecks(vid);
    }

    public Observable<SyncStatus> syncHealthChecks() {
        return errorManager.syncHealthChecks();
    }

    public Observable<SyncStatus> syncErrors(Observable<GarageVehicle> done) {
        // done supplies the vehicles whose errors ErrorManager syncs.
        return errorManager.syncAllErrors(done);
    }

    public Observable<SyncStatus> syncDtcs(GarageVehicle garageVehicle) {
        return errorManager.syncDtcs(garageVehicle);
    }

    public Observable<SyncStatus> syncDtcs(GarageProvider garageProvider) {
        return errorManager.syncDtcs(garageProvider);
    }

    public Observable<Long> saveError(Error error) {
        // The write runs at call time; the emitted Long is the service's return value.
        return Observable.just(errorManager.errorDatabaseService.saveError(error));
    }

    public Observable<Long> saveDtc(Dtc dtc) {
        return Observable.just(errorManager.errorDatabaseService.insertDtc(dtc));
    }

    public Observable<Long> deleteAllDtc() {
        return Observable.just(errorManager.errorDatabaseService.deleteAllDtc());
    }

    public Observable<Boolean> removeErrorsFromVehicle(GarageVehicle vehicle) {
        final String vid = vehicle.getVehicleId();
        // Emits true only when at least one error row was deleted for this vehicle.
        return Observable.just(errorManager.errorDatabaseService.deleteAllErrors(vid) > 0);
    }

    public Observable<Integer> deleteAllErrorsByVid(String vid) {
        return Observable.just(errorManager.errorDatabaseService.deleteAllErrors(vid));
    }

    public Observable<Dtc> getDtcDescription(String dtcCode) {
        ArrayList<Dtc> storedDtcs = errorManager.errorDatabaseService.getDtcs(dtcCode);
        // The stored lookup runs at call time; a null list is treated as no stored entries.
        Observable<Dtc> stored = storedDtcs == null ? Observable.<Dtc>empty() : Observable.from(storedDtcs);
        // stored descriptions come first, the remote lookup is only used when none is stored
        return Observable.concat(stored,
                                 errorManager.getDtcDescription(dtcCode).flatMap(dtcs -> Observable.from(dtcs)))
                         .doOnError(throwable -> Timber.e(throwable,
                                 "Dtc description thrown error! If it's other than network error, it should be investigated."))
                         .onErrorResumeNext(Observable.<Dtc>empty())
                         .take(1)
                         .defaultIfEmpty(null);
    }

    public Observable<Boolean> getErrorWhileDriving() {
        // This flag is static in ErrorManager, so every ErrorProvider instance sees the same
        // value.
        return ErrorManager.getErrorWhileDriving();
    }

    public void errorStatusWhileDriving(boolean hasError) {
        // This sets the same static flag that getErrorWhileDriving reads.
        ErrorManager.errorWhileDriving(hasError);
    }
}
