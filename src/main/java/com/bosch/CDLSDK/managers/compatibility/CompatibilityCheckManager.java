/*
 * Decides whether a dongle supports a garage vehicle. It looks up compatibility first by the
 * vehicle's ESI criteria value, then by its FAS value, and otherwise falls back to
 * DongleCompatibility.notSupported(). Each lookup reads the key's timestamp from
 * CompatibilityCheckDatabase. A stale or missing entry is fetched from DiaxWebService, saved on
 * success and replaced by the cached row on error; a fresh one is read straight from the table.
 * The RxJava steps are small Func0, Func1 and Action1 classes: the predicates are shared
 * singletons, while the lookup, saver and cache-fallback classes each hold the manager to reach
 * its database, gson and webService.
 */
package com.bosch.CDLSDK.managers.compatibility;

import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.internal.webservice.DiaxWebService;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.model.cars.vehicle.Criteria;
import com.bosch.CDLSDK.model.dongle.compatibility.DongleCompatibility;
import com.google.gson.Gson;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public final class CompatibilityCheckManager {

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms; the ESI and FAS lookups refetch entries older than this.
     */
    private final int cacheTimeout = (1000 * 60 * 60 * 24);
    // ONE DAY - in ms
    Database database;
    Gson gson;
    DiaxWebService webService;

    @Inject CompatibilityCheckManager(Database appDatabase, Retrofit retrofit, @Parser Gson gson) {
        database = appDatabase;
        // The Retrofit instance is used here only to build the web-service interface; it is not
        // kept.
        webService = retrofit.create(DiaxWebService.class);
        this.gson = gson;
    }

    /**
     * Picks the t_ident criteria value, preferring code, then oem, then value; with code null and
     * oem set, the oem is returned. The result is null when the criteria, its t_ident or all three
     * fields are null, and the ValuePresent filters then drop it.
     */
    static String getCriteriaValue(ClassificationCriteria classificationCriteria) {
        if (!(classificationCriteria == null || classificationCriteria.getT_ident() == null)) {
            Criteria t_ident = classificationCriteria.getT_ident();
            if (t_ident.getCode() != null) {
                return t_ident.getCode();
            } else if (t_ident.getOem() != null) {
                return t_ident.getOem();
            } else if (t_ident.getValue() != null) {
                return t_ident.getValue();
            }
        }
        return null;
    }

    /**
     * Deferred body that builds the compatibility observable for one vehicle. It combines the ESI
     * lookup, the FAS lookup and DongleCompatibility.notSupported() with switchIfEmpty, in that
     * order.
     */
    public static final class VehicleCompatibilityCheck implements Func0 {
        private final CompatibilityCheckManager manager;
        private final GarageVehicle vehicle;

        private VehicleCompatibilityCheck(CompatibilityCheckManager compatibilityCheckManager, GarageVehicle garageVehicle) {
            this.manager = compatibilityCheckManager;
            this.vehicle = garageVehicle;
        }

        public static VehicleCompatibilityCheck create(CompatibilityCheckManager compatibilityCheckManager, GarageVehicle garageVehicle) {
            return new VehicleCompatibilityCheck(compatibilityCheckManager, garageVehicle);
        }

        /**
         * The FAS criteria value is computed as soon as this runs, but its lookup is subscribed
         * only if the ESI branch finishes with no item. The FasCompatibilityFound check then sees
         * both branches: ESI results reaching it are already non-null and pass. If nothing is
         * left, subscribers get notSupported() instead of an empty stream.
         */
        @Override
        public final Object call() {
            // Delivered as an error item on the returned observable rather than thrown, so
            // subscribers receive it through onError.
            if (vehicle == null || vehicle.getConnectedVehicle() == null) {
                return Observable.error(new NullPointerException("Garage vehicle doesn't have connected vehicle."));
            }
            // getCriteriaValue may yield null. EsiValuePresent and FasValuePresent test the criteria
            // values, and EsiCompatibilityFound and FasCompatibilityFound test the looked-up results.
            return Observable.just(CompatibilityCheckManager.getCriteriaValue(vehicle.getConnectedVehicle().getClassificationCriteria("ESI")))
                    .filter(EsiValuePresent.getInstance())
                    .flatMap(EsiCompatibilityLookup.create(manager))
                    .filter(EsiCompatibilityFound.getInstance())
                    .switchIfEmpty(Observable.just(CompatibilityCheckManager.getCriteriaValue(vehicle.getConnectedVehicle().getClassificationCriteria("FAS")))
                            .filter(FasValuePresent.getInstance())
                            .flatMap(FasCompatibilityLookup.create(manager)))
                    .filter(FasCompatibilityFound.getInstance())
                    .switchIfEmpty(Observable.just(DongleCompatibility.notSupported()));
        }
    }

    /**
     * Stateless predicate held once in INSTANCE; FasValuePresent has the same body.
     */
    private static final class EsiValuePresent implements Func1 {
        private static final EsiValuePresent INSTANCE = new EsiValuePresent();

        private EsiValuePresent() {
        }

        public static EsiValuePresent getInstance() {
            return INSTANCE;
        }

        @Override
        public final Object call(Object criteriaValue) {
            return criteriaValue != null;
        }
    }

    /**
     * Turns a non-null ESI value into an observable of its compatibility, choosing between a web
     * fetch and the cache by the age of the row.
     */
    private static final class EsiCompatibilityLookup implements Func1 {
        private final CompatibilityCheckManager manager;

        private EsiCompatibilityLookup(CompatibilityCheckManager compatibilityCheckManager) {
            this.manager = compatibilityCheckManager;
        }

        public static EsiCompatibilityLookup create(CompatibilityCheckManager compatibilityCheckManager) {
            return new EsiCompatibilityLookup(compatibilityCheckManager);
        }

        @Override
        public final Object call(Object value) {
            String esi = (String) value;
            // Entries cached more than one day ago are fetched again from the web service
            if (CompatibilityCheckDatabase.getLastUpdated(this.manager.database, esi) + this.manager.cacheTimeout < System.currentTimeMillis()) {
                // With no cached row getLastUpdated gives 0, and 0 + 86,400,000 (the int timeout
                // widened to long) is below the current time, so the web service is asked. A row
                // saved an hour ago gives a sum still in the future, so the table is read instead.
                // A fetched item is saved before it passes on. On any error the cached row,
                // possibly null, is emitted instead, and EsiCompatibilityFound drops a null.
                return this.manager.webService.compatibilityByESI(esi)
                .doOnNext(EsiCompatibilitySaver.create(manager, esi)).onErrorReturn(CachedEsiCompatibility.create(manager, esi));
            }
            // Can emit null when the stored content is null; the next filter drops it.
            return Observable.just(CompatibilityCheckDatabase.getCompatibility(this.manager.database, esi, this.manager.gson));
        }
    }

    /**
     * Drops a null lookup result so that switchIfEmpty can move on to the FAS branch.
     */
    private static final class EsiCompatibilityFound implements Func1 {
        private static final EsiCompatibilityFound INSTANCE = new EsiCompatibilityFound();

        private EsiCompatibilityFound() {
        }

        public static EsiCompatibilityFound getInstance() {
            return INSTANCE;
        }

        @Override
        public final Object call(Object compatibility) {
            return compatibility != null;
        }
    }

    private static final class FasValuePresent implements Func1 {
        private static final FasValuePresent INSTANCE = new FasValuePresent();

        private FasValuePresent() {
        }

        public static FasValuePresent getInstance() {
            return INSTANCE;
        }

        @Override
        public final Object call(Object criteriaValue) {
            return criteriaValue != null;
        }
    }

    /**
     * Same as EsiCompatibilityLookup but keyed by FAS. Entries share one table, so an equal ESI and
     * FAS value would share a row.
     */
    private static final class FasCompatibilityLookup implements Func1 {
        private final CompatibilityCheckManager manager;

        private FasCompatibilityLookup(CompatibilityCheckManager compatibilityCheckManager) {
            this.manager = compatibilityCheckManager;
        }

        public static FasCompatibilityLookup create(CompatibilityCheckManager compatibilityCheckManager) {
            return new FasCompatibilityLookup(compatibilityCheckManager);
        }

        @Override
        public final Object call(Object value) {
            String fas = (String) value;
            // Entries cached more than one day ago are fetched again from the web service
            if (CompatibilityCheckDatabase.getLastUpdated(this.manager.database, fas) + this.manager.cacheTimeout < System.currentTimeMillis()) {
                // Same one-day rule as the ESI lookup, applied to the row of the FAS value. On
                // error the cached FAS row is emitted, or null when there is none, which
                // FasCompatibilityFound drops so that notSupported() is returned.
                return this.manager.webService.compatibilityByFAS(fas).doOnNext(FasCompatibilitySaver.create(manager, fas))
                .onErrorReturn(CachedFasCompatibility.create(manager, fas));
            }
            return Observable.just(CompatibilityCheckDatabase.getCompatibility(this.manager.database, fas, this.manager.gson));
        }
    }

    private static final class FasCompatibilityFound implements Func1 {
        private static final FasCompatibilityFound INSTANCE = new FasCompatibilityFound();

        private FasCompatibilityFound() {
        }

        public static FasCompatibilityFound getInstance() {
            return INSTANCE;
        }

        @Override
        public final Object call(Object compatibility) {
            return compatibility != null;
        }
    }

    /**
     * Writes each fetched item under the FAS value it was fetched for; saveCompatibility skips
     * nulls and refreshes lastupdt, which restarts the one-day timer.
     */
    private static final class FasCompatibilitySaver implements Action1 {
        private final CompatibilityCheckManager manager;
        private final String criteriaValue;

        private FasCompatibilitySaver(CompatibilityCheckManager compatibilityCheckManager, String criteriaValue) {
            this.manager = compatibilityCheckManager;
            this.criteriaValue = criteriaValue;
        }

        public static FasCompatibilitySaver create(CompatibilityCheckManager compatibilityCheckManager, String criteriaValue) {
            return new FasCompatibilitySaver(compatibilityCheckManager, criteriaValue);
        }

        @Override
        public final void call(Object compatibility) {
            CompatibilityCheckDatabase.saveCompatibility(this.manager.database, this.criteriaValue, (DongleCompatibility) compatibility, this.manager.gson);
        }
    }

    /**
     * Fallback for errors: ignores the error itself and returns whatever is cached for the FAS
     * value, even a row older than one day.
     */
    private static final class CachedFasCompatibility implements Func1 {
        private final CompatibilityCheckManager manager;
        private final String criteriaValue;

        private CachedFasCompatibility(CompatibilityCheckManager compatibilityCheckManager, String criteriaValue) {
            this.manager = compatibilityCheckManager;
            this.criteriaValue = criteriaValue;
        }

        public static CachedFasCompatibility create(CompatibilityCheckManager compatibilityCheckManager, String criteriaValue) {
            return new CachedFasCompatibility(compatibilityCheckManager, criteriaValue);
        }

        @Override
        public final Object call(Object error) {
            return CompatibilityCheckDatabase.getCompatibility(this.manager.database, this.criteriaValue, this.manager.gson);
        }
    }

    /**
     * Counterpart of FasCompatibilitySaver, keyed by the ESI value.
     */
    private static final class EsiCompatibilitySaver implements Action1 {
        private final CompatibilityCheckManager manager;
        private final String criteriaValue;

        private EsiCompatibilitySaver(CompatibilityCheckManager compatibilityCheckManager, String criteriaValue) {
            this.manager = compatibilityCheckManager;
            this.criteriaValue = criteriaValue;
        }

        public static EsiCompatibilitySaver create(CompatibilityCheckManager compatibilityCheckManager, String criteriaValue) {
            return new EsiCompatibilitySaver(compatibilityCheckManager, criteriaValue);
        }

        @Override
        public final void call(Object compatibility) {
            CompatibilityCheckDatabase.saveCompatibility(this.manager.database, this.criteriaValue, (DongleCompatibility) compatibility, this.manager.gson);
        }
    }

    /**
     * Counterpart of CachedFasCompatibility: on a failed request it returns the cached row for the
     * ESI value, stale or not, or null.
     */
    private static final class CachedEsiCompatibility implements Func1 {
        private final CompatibilityCheckManager manager;
        private final String criteriaValue;

        private CachedEsiCompatibility(CompatibilityCheckManager compatibilityCheckManager, String criteriaValue) {
            this.manager = compatibilityCheckManager;
            this.criteriaValue = criteriaValue;
        }

        public static CachedEsiCompatibility create(CompatibilityCheckManager compatibilityCheckManager, String criteriaValue) {
            return new CachedEsiCompatibility(compatibilityCheckManager, criteriaValue);
        }

        @Override
        public final Object call(Object error) {
            return CompatibilityCheckDatabase.getCompatibility(this.manager.database, this.criteriaValue, this.manager.gson);
        }
    }
}
