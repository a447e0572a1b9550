/*
 * Coordinates a vehicle's diagnostic errors and health checks between the local database services
 * and the Retrofit web services built in the constructor. Reads from the vehicle pass through
 * processErrors, which splits them into new, updated and fixed errors; callers then hand those
 * lists to insertErrors, updateErrors and fixErrors. Server sync methods reconcile errors, health
 * checks and DTC descriptions through the helper function classes in this package, which reach
 * back into this manager's public service fields. Two static subjects are shared by all instances:
 * one signals that stored errors changed, the other holds whether an error was read during the
 * current drive.
 */
package com.bosch.CDLSDK.managers;

import java.util.List;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.sync.SyncStatus;
import com.bosch.CDLSDK.model.carhealth.Dtc;
import com.bosch.CDLSDK.model.carhealth.Error;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.dongle.DtcDiax;
import rx.subjects.BehaviorSubject;
import com.bosch.CDLSDK.internal.webservice.DtcWebService;
import com.bosch.CDLSDK.internal.webservice.ErrorWebService;
import com.bosch.CDLSDK.internal.webservice.VehicleCheckWebService;
import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.databaseservice.ErrorDatabaseService;
import com.bosch.CDLSDK.managers.services.databaseservice.HealthChecksDatabaseService;
import com.bosch.CDLSDK.model.cars.VehicleHealthCheck;
import com.bosch.CDLSDK.model.mileage.Mileage;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class ErrorManager {

    /**
     * Static, so listeners subscribed through observeChanges hear about writes made by any
     * ErrorManager instance; a PublishSubject gives late subscribers no earlier values.
     */
    private static final PublishSubject<Boolean> changeSubject = PublishSubject.create();
    public final AccountManager accountManager;
    public final ErrorDatabaseService errorDatabaseService;
    public final HealthChecksDatabaseService healthChecksDatabaseService;
    public final ErrorWebService errorWebService;
    public final VehicleCheckWebService vehicleCheckWebService;
    public final DtcWebService dtcWebService;

    /**
     * Each Retrofit interface is created once here and reused by the sync helpers, which read
     * these fields directly.
     */
    @Inject
    public ErrorManager(Database db, AccountManager accountManager, ErrorDatabaseService errorDatabaseService
            , Retrofit retrofit) {
        this.accountManager = accountManager;
        this.errorDatabaseService = errorDatabaseService;
        // Unlike the error service, the health check service is not injected but built from the
        // given database.
        healthChecksDatabaseService = new HealthChecksDatabaseService(db);
        this.errorWebService = retrofit.create(ErrorWebService.class);
        vehicleCheckWebService = retrofit.create(VehicleCheckWebService.class);
        dtcWebService = retrofit.create(DtcWebService.class);
    }

    public final void saveHealthCheck(int type, long timestampMs
            , String vehicleId, String userId, Mileage mileage) {
        final VehicleHealthCheck healthCheck = new VehicleHealthCheck(vehicleId, userId, mileage, timestampMs, type);
        final long ret = (healthChecksDatabaseService.insertHealthCheck(healthCheck));
        // An insert result of -1 is treated as a failed save; it is only logged, and the caller
        // gets no signal.
        if (ret == -1) {
            Timber.e("Saving health check failed! Couldn't save following health check: %s", healthCheck);
        }
    }

    public static Observable<Boolean> observeChanges() {
        return changeSubject.asObservable();
    }

    /**
     * Called by insertErrors, updateErrors and fixErrors with true once their whole list has been
     * written.
     */
    public static void emitChange(boolean context) {
        changeSubject.onNext(context);
    }

    /**
     * Result of processErrors: brandNew holds errors to add, updated holds stored errors whose
     * status set stayed the same, and fixed holds stored errors no longer read from the vehicle.
     */
    public static class MappedErrors {
        public final ArrayList brandNew;
        public final ArrayList updated;
        public final ArrayList fixed;

        MappedErrors(ArrayList brandNew, ArrayList updated, ArrayList fixed) {
            this.brandNew = brandNew;
            this.updated = updated;
            this.fixed = fixed;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MappedErrors)) return false;

            MappedErrors errors = (MappedErrors) o;

            // Each field is compared null-safely, so two instances with null in the same field
            // still count as equal.
            if (brandNew != null ? !brandNew.equals(errors.brandNew) : errors.brandNew != null) {
                return false;
            }
            if (updated != null ? !updated.equals(errors.updated) : errors.updated != null) {
                return false;
            }
            return !(fixed != null ? !fixed.equals(errors.fixed) : errors.fixed != null);

        }

        @Override
        public String toString() {
            return "MappedErrors{" +
                    "brandNew=" + brandNew +
                    ", updated=" + updated +
                    ", fixed=" + fixed +
                    '}';
        }

        @Override
        public int hashCode() {
            // Combines the three list hashes with the multiplier 31 and uses 0 for a null field,
            // which keeps equal instances at equal hashes.
            int result = brandNew != null ? brandNew.hashCode() : 0;
            result = 31 * result + (updated != null ? updated.hashCode() : 0);
            result = 31 * result + (fixed != null ? fixed.hashCode() : 0);
            return result;
        }
    }

    /**
     * A BehaviorSubject starting at FALSE, so each new subscriber of getErrorWhileDriving first
     * receives the latest value, or false if none was set yet.
     */
    private static final BehaviorSubject<Boolean> errorWhileDrivingSubject = BehaviorSubject.create(Boolean.FALSE);

    /**
     * Whether an error was read from the vehicle during the current drive.
     */
    public static Observable<Boolean> getErrorWhileDriving() {
        return errorWhileDrivingSubject.asObservable();
    }

    public static void errorWhileDriving(boolean hasError) {
        errorWhileDrivingSubject.onNext(hasError);
    }

    /**
     * Compares the DTCs just read from the vehicle (grouped by code) with the errors stored for it.
     */
    public final Observable<MappedErrors> processErrors(DtcDiax[] dtcs, GarageVehicle vehicle) {
        // zip waits for the grouped readings and the stored list, then MappedErrorsFunc compares
        // them; both inputs are mutated by that comparison.
        return Observable.zip(
                Observable.from(dtcs).toMultimap(DtcDiaxCodeFunc.instance()),
                Observable.fromCallable(() -> {
                    ArrayList<Error> stored = errorDatabaseService.getErrors(vehicle.getVehicleId(), false);
                    // A null result from the database becomes an empty list, so MappedErrorsFunc
                    // always gets a list and treats every reading as new.
                    return stored != null ? stored : new ArrayList<Error>(0);
                }),
                MappedErrorsFunc.create(vehicle));
    }

    @SuppressWarnings("unchecked")
    public final Observable<Error> insertErrors(List<Error> errors) {
        // Each error is inserted as the stream is consumed; nothing is written until someone
        // subscribes, and the change event fires only after the last one.
        return Observable.from(errors).map(InsertErrorFunc.create(this)).doOnCompleted(() -> emitChange(true));
    }

    @SuppressWarnings("unchecked")
    public final Observable<Error> updateErrors(List<Error> errors) {
        // doOnNext writes each error but passes the same object on unchanged, unlike insertErrors,
        // which maps through its insert function.
        return Observable.from(errors).doOnNext(UpdateErrorAction.create(this)).doOnCompleted(() -> emitChange(true));
    }

    @SuppressWarnings("unchecked")
    public final Observable<Error> fixErrors(List<Error> errors) {
        return Observable.from(errors).map(InsertFixedErrorFunc.create(this)).doOnCompleted(() -> emitChange(true));
    }

    public final Observable<List<Error>> getErrorsCurrent(GarageVehicle vehicle) {
        // A null list from the database is replaced by an empty one, so subscribers never receive
        // null here.
        return Observable.fromCallable(() -> (List<Error>) errorDatabaseService.getErrorList(vehicle.getVehicleId()))
                .map(errors -> errors != null ? errors : new ArrayList<Error>(0));
    }

    public final Observable<List<Error>> getErrorsFixed(GarageVehicle vehicle) {
        // Uses the same getErrors query as processErrors but with true as the second argument, and
        // attaches each error's Dtc model where one is stored.
        return Observable.fromCallable(VehicleErrorsWithDtcsCallable.create(this, vehicle));
    }

    public final Observable<List<Error>> getErrorsByVehicle(GarageVehicle vehicle) {
        return VehicleErrorsObservableFunc.create(this).call(vehicle);
    }

    /**
     * Brings the server's health checks in and sends the local ones the server lacks.
     */
    public final Observable<SyncStatus> syncHealthChecks() {
        // A null container yields an empty stream, so the sync step then never runs and nothing is
        // emitted.
        return vehicleCheckWebService.getAllVehicleHealthCheck()
                .flatMap(HealthCheckContainerFunc.instance())
                .flatMap(HealthChecksSyncFunc.create(this));
    }

    /**
     * Reconciles the server's errors with the errors stored for the given vehicles.
     */
    public final Observable<SyncStatus> syncAllErrors(Observable<GarageVehicle> vehicles) {
        // All vehicles' stored errors, queried with a null flag, are merged into one list and null
        // results are skipped; the list is emitted only when the vehicles stream completes.
        Observable<ArrayList<Error>> stored = vehicles
                .map(vehicle -> errorDatabaseService.getErrors(vehicle.getVehicleId(), null))
                .collect(() -> new ArrayList<Error>(), (all, errors) -> {
                    if (errors != null) {
                        all.addAll(errors);
                    }
                });
        // MergeErrorsFunc returns an Observable of SyncStatus, so flatMap is needed to flatten
        // that inner stream into the result.
        return Observable.zip(errorWebService.getAllErrors(), stored, MergeErrorsFunc.create(this))
                .flatMap(status -> status);
    }

    public final Observable<SyncStatus> syncDtcs(GarageVehicle vehicle) {
        return VehicleErrorsFunc.create(this).call(vehicle);
    }

    public final Observable<SyncStatus> syncDtcs(GarageProvider garageProvider) {
        // Runs the DTC description sync once per garage vehicle and emits one SyncStatus for each.
        return garageProvider.getAllGarageVehicles().flatMap(VehicleErrorsFunc.create(this));
    }

    /**
     * Fetches the descriptions of a DTC code from the server and stores them.
     */
    public final Observable<Dtc[]> getDtcDescription(String dtcCode) {
        // Each fetched description array is stored through DtcSyncFunc, which may emit the same
        // array several times.
        return dtcWebService.getDtcDescription(dtcCode).flatMap(DtcSyncFunc.create(this));
    }
}
