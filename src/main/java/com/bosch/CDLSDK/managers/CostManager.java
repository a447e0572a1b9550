/*
 * Supplies fuel prices for vehicles in two ways: static defaults taken from the tenant
 * configuration, and median prices fetched from a web service and cached in SharedPreferences for
 * three days. getFuelType picks a vehicle's fuel type, and fetchMedianFuelPrice maps it to a
 * request type. It then emits a fresh cached price if one exists, otherwise it calls the service
 * and stores any non-zero result. SyncPricesFunc and CurrentGasPriceFunc are RxJava functions that
 * run these fetches for a list of vehicles or for one vehicle. They then turn the result into sync
 * statuses or pass the vehicle through.
 */
package com.bosch.CDLSDK.managers;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.internal.webservice.FuelPricesWebService;
import com.bosch.CDLSDK.managers.services.databaseservice.RefuelingDatabaseService;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.model.cars.vehicle.Criteria;
import com.bosch.CDLSDK.model.fuelcosts.FuelPriceRequest;
import com.bosch.CDLSDK.model.prefs.StringPreference;
import com.bosch.CDLSDK.sync.SyncStatus;
import com.bosch.CDLSDK.sync.SyncType;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;

@SuppressWarnings("ClassWithTooManyDependencies")
public class CostManager {
    public static final String FUEL_PRICE_PREFERENCE_KEY = "fuelPrice";

    private final FuelPricesWebService webService;
    /**
     * readCachedPrice ignores any cached price that is at least this old.
     */
    private static final long CACHE_TIMEOUT_MILLIS = TimeUnit.DAYS.toMillis(3);
    private final RefuelingDatabaseService refuelingDbService;
    public static final float GASOLINE_FUEL_COST_FALLBACK = 1.25f;
    public static final float DIESEL_FUEL_COST_FALLBACK = 1.0f;
    final Gson gson;
    public final SharedPreferences preferences;

    @Inject
    CostManager(final RefuelingDatabaseService refuelingDbService, @Parser(Parser.Type.WebService) final Gson gson, @Preferences final SharedPreferences preferences, final Retrofit retrofit) {
        this.gson = gson;
        this.refuelingDbService = refuelingDbService;
        this.webService = retrofit.create(FuelPricesWebService.class);
        this.preferences = preferences;
    }

    /**
     * Returns the first non-empty fuel type value in the order getClassificationKeys gives, or
     * "ft_e10" when no key has one.
     */
    static String getFuelType(final ConnectedVehicle connectedVehicle) {

        for (final String key : connectedVehicle.getClassificationKeys()) {
            final ClassificationCriteria value = connectedVehicle.getClassificationCriteria(key);
            if (value != null && value.getFuelTypeCriteria() != null && !TextUtils.isEmpty(value.getFuelTypeCriteria().getValue())) {
                return value.getFuelTypeCriteria().getValue();
            }// else no real value found
        }
        return "ft_e10";
    }

    /**
     * Returns null for an empty preference or an entry at least three days old: a price saved two
     * days ago is returned, one saved four days ago is not. Malformed JSON makes Gson throw out of
     * this method.
     */
    private static Float readCachedPrice(final StringPreference fuelCache, final Gson gson) {
        final String priceString = fuelCache.get();
        if (TextUtils.isEmpty(priceString)) {
            return null;
        }

        final CostCache costCache = gson.fromJson(priceString, CostCache.class);
        if (System.currentTimeMillis() - costCache.timestamp < CACHE_TIMEOUT_MILLIS) {
            return costCache.price;
        }
        return null;
    }

    public static float getFuelPrice(final GarageVehicle vehicle, final AccountProvider accountProvider) {
        // defaultFuelPrice needs at least three entries; index 2 is the price used when no usable
        // fuel code is found.
        float fuelPrice = (float)accountProvider.getTenantConfiguration().defaultFuelPrice[2];

        if (vehicle != null) {
            // A vehicle without classification has no fuel type and keeps the default price.
            final ClassificationCriteria classification = vehicle.getVehicleClassification("FAS");
            final Criteria vehicleClassification = classification != null ? classification.getFuelTypeCriteria() : null;
            // Only non-empty all-digit codes are parsed; a digit string beyond the int range still
            // makes parseInt throw.
            if (vehicleClassification != null && vehicleClassification.getCode() != null && !vehicleClassification.getCode().isEmpty() && TextUtils.isDigitsOnly(vehicleClassification.getCode())) {
                // Code 1 selects index 0, code 2 selects index 1, and any other number, such as 3,
                // selects index 2.
                switch (Integer.parseInt(vehicleClassification.getCode())) {
                case 1:
                    fuelPrice = (float)accountProvider.getTenantConfiguration().defaultFuelPrice[0];
                    break;
                case 2:
                    fuelPrice = (float)accountProvider.getTenantConfiguration().defaultFuelPrice[1];
                    break;
                default:
                    fuelPrice = (float)accountProvider.getTenantConfiguration().defaultFuelPrice[2];
                }
            }
        }
        return fuelPrice;
    }

    /**
     * Emits exactly one price. When a fresh cached price passes the filter, take(1) completes at
     * once and concat never subscribes to the web service. A service error or a response with no
     * price becomes an empty stream, which yields the fallback: 1.0 for diesel, 1.25 otherwise.
     * The cached value is read when this method is called, not on subscription.
     */
    @Deprecated
    public final Observable<Float> fetchMedianFuelPrice(final String fuelType) {
        // The key uses the raw fuel type, so "Diesel" and "diesel" get separate entries although
        // both request ft_diesel; a null type gives the key "fuelPricenull".
        final StringPreference fuelCache = new StringPreference(preferences, FUEL_PRICE_PREFERENCE_KEY + String.valueOf(fuelType));

        final String type;

        // Lower-casing first makes the match case-insensitive; every other type, null included,
        // requests ft_e10.
        if (fuelType != null && fuelType.toLowerCase(Locale.GERMAN).contains("diesel")) {
            type = "ft_diesel";
        } else {
            type = "ft_e10";
        }

        // Cached price first, then the web service; the first non-zero price is emitted, a fetched one is cached, else the fallback
        return Observable.concat(
                      Observable.just(readCachedPrice(fuelCache, gson)),
                      webService.getMedianFuelPrice(type, "mdm", new FuelPriceRequest(type, "mdm", null)).map((fuelCostContainer) -> fuelCostContainer.getPrice().get(0).getPrice().getValue()).onErrorResumeNext(Observable.empty())
                              .doOnNext((price) -> {
                                  // Only non-null, non-zero prices are written, so a zero from the
                                  // service neither replaces the cache nor passes the filter.
                                  if (price != null && price != 0.0f) {
                                      // Saving the current time starts a new three-day window for
                                      // this key.
                                      fuelCache.set(gson.toJson(new CostCache(System.currentTimeMillis(), price), CostCache.class));
                                  }
                              }))
                         .filter((price) -> price != null && price != 0.0f)
                         .take(1)
                         .defaultIfEmpty((type.equals("ft_diesel") ? DIESEL_FUEL_COST_FALLBACK : GASOLINE_FUEL_COST_FALLBACK));
    }

    /**
     * Stored as Gson JSON in the preference value; timestamp is in milliseconds, compared against
     * System.currentTimeMillis().
     */
    static class CostCache {
        @Expose private long timestamp;
        @Expose private float price;

        CostCache(final long timestamp, final float price) {
            this.timestamp = timestamp;
            this.price = price;
        }
    }

    public static final class SyncPricesFunc implements Func1 {

        private final CostManager costManager;

        private SyncPricesFunc(final CostManager costManager) {
            this.costManager = costManager;
        }

        public static SyncPricesFunc create(final CostManager costManager) {
            return new SyncPricesFunc(costManager);
        }

        /**
         * Expects a List of GarageVehicle and returns an Observable of SyncStatus.
         */
        @Override
        public Object call(final Object vehicleList) {
            final List list = (List)vehicleList;

            // The first vehicle is used without a null check, so
            // an empty list throws inside the deferred stream, where
            // it is mapped to ERROR, unlike the later vehicles
            // which are skipped when not connected.
            Observable media = Observable.defer(() -> costManager.fetchMedianFuelPrice(CostManager.getFuelType((((GarageVehicle)list.get(0)).getConnectedVehicle()))));
            // Later vehicles with no connected vehicle are skipped. Each remaining one adds a
            // fetch, and merge runs it alongside the others.
            for (int loopCount=1; loopCount<list.size(); loopCount++) {
                if (((GarageVehicle)list.get(loopCount)).getConnectedVehicle() != null) {
                    media = Observable.merge(media, costManager.fetchMedianFuelPrice(CostManager.getFuelType((((GarageVehicle) list.get(loopCount)).getConnectedVehicle()))));
                }
            }
            // Each emitted price becomes a SyncStatus of type ERROR, and an error becomes one
            // final status of the same type, so the stream itself never errors.
            return media.map((dummy) -> new SyncStatus(SyncType.ERROR)).onErrorReturn((dummy) -> new SyncStatus(SyncType.ERROR));
        }
    }

    public static final class CurrentGasPriceFunc implements Func1 {
        private final CostManager costManager;
        private final ConnectedVehicle connectedVehicle;

        private CurrentGasPriceFunc(CostManager costManager, ConnectedVehicle connectedVehicle) {
            this.costManager = costManager;
            this.connectedVehicle = connectedVehicle;
        }

        public static CurrentGasPriceFunc create(CostManager costManager, ConnectedVehicle connectedVehicle) {
            return new CurrentGasPriceFunc(costManager, connectedVehicle);
        }

        /**
         * Emits the given vehicle once the price fetch finishes, even if it fails, and discards
         * the fetched price itself. Without a connected vehicle, the vehicle is emitted straight
         * away.
         */
        @Override
        public Object call(Object vehicle) {
            GarageVehicle garageVehicle = (GarageVehicle)vehicle;

            if (this.connectedVehicle != null) {
                return this.costManager.fetchMedianFuelPrice(CostManager.getFuelType(this.connectedVehicle)).map((dummy) -> garageVehicle).onErrorReturn((dummy) -> garageVehicle);
            } else {
                return Observable.just(garageVehicle);
            }
        }
    }
}
