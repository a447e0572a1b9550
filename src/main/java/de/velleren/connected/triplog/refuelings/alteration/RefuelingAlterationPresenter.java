/*
 * Keeps a refueling in step with its edit screen: it computes and shows the total cost, stores a
 * cost set directly, picks a price per liter and checks whether the input can be saved. The view,
 * refueling and providers come in through the constructor and are shared by all methods and by the
 * nested helper classes, which reach back into the presenter's fields. loadCostPerLiter chains
 * those helpers with RxJava: a positive price already on the refueling is shown and kept,
 * otherwise a fallback price is looked up and stored.
 */
package de.velleren.connected.triplog.refuelings.alteration;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.Refueling;

import de.velleren.connected.enums.Format;
import de.velleren.connected.utils.CustomNumberPicker;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.StringTools;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public final class RefuelingAlterationPresenter {
    final RefuelEditActivity view;
    /**
     * Refueling being edited; every method reads or writes this one object in place.
     */
    Refueling refueling;
    final RefuelProvider refuelProvider;
    final MileageProvider mileageProvider;
    GarageProvider garageProvider;
    AccountProvider accountProvider;
    SharedPreferences preferences;

    RefuelingAlterationPresenter(RefuelEditActivity view, Refueling refueling, RefuelProvider refuelProvider,
                                 MileageProvider mileage, GarageProvider garage, AccountProvider account, SharedPreferences preferences) {
        this.view = view;
        this.refueling = refueling;
        this.refuelProvider = refuelProvider;
        this.mileageProvider = mileage;
        this.garageProvider = garage;
        this.accountProvider= account;
        this.preferences = preferences;
    }

    /**
     * Cost is liters times price per liter, e.g. 40 liters at 1.50 gives 60.00. It is stored, then
     * shown with the tenant's locale data; the product is computed once for storing and once for
     * display.
     */
    public final void updateCost() {
        refueling.setCost(refueling.getLiters() * refueling.getCostsPerLiter());
        view.showCostText(StringTools.formatWithOptions(refueling.getLiters() * refueling.getCostsPerLiter(), Format.DEFAULT, false,
                accountProvider.getTenantConfiguration().localeData));
    }

    /**
     * Shows the value first and then stores it as the cost, leaving liters and price per liter
     * untouched.
     */
    public final void setCostAndDisplay(double value) {
        view.showCostText(StringTools.formatWithOptions(value, Format.DEFAULT, false,
                accountProvider.getTenantConfiguration().localeData));
        refueling.setCost(value);
    }

    /**
     * The refueling's own price per liter, else the one persisted for the current vehicle or the
     * tenant's default price, is kept on the refueling for the price picker and the cost.
     */
    public final void loadCostPerLiter() {
        // With a positive price the chain shows it and stores it. With zero or a negative price
        // the filter emits nothing, so switchIfEmpty takes the first garage vehicle and the
        // fallback price is stored but not shown, because doOnNext sits before the switch. The
        // empty error handler drops any failure.
        Observable.just(Float.valueOf(refueling.getCostsPerLiter()))
                .filter(PositivePriceFilter.getInstance())
                .doOnNext(CostPerLiterDisplay.create(this))
                .switchIfEmpty(garageProvider.getGarageVehicle().take(1).flatMap(FallbackPriceLoader.create(this)))
                .subscribe(CostPerLiterStorer.create(this), throwable -> { });
    }

    /**
     * Both cost and price per liter must exceed 0.01, so exactly 0.01 or a zero price counts as
     * invalid.
     */
    public final boolean isInputValid() {
        return this.refueling.getCost() > 0.01 && this.refueling.getCostsPerLiter() > 0.01;
    }

    /**
     * Lets a price through only when it is greater than zero, which decides whether the fallback
     * in loadCostPerLiter runs.
     */
    private static final class PositivePriceFilter implements Func1 {

        private static final PositivePriceFilter instance = new PositivePriceFilter();

        private PositivePriceFilter() {
        }

        public static PositivePriceFilter getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object obj) {
            return Boolean.valueOf(((Float) obj).floatValue() > 0.0f);
        }
    }

    private static final class CostPerLiterDisplay implements Action1 {
        private final RefuelingAlterationPresenter presenter;

        private CostPerLiterDisplay(RefuelingAlterationPresenter refuelingAlterationPresenter) {
            this.presenter = refuelingAlterationPresenter;
        }

        public static CostPerLiterDisplay create(RefuelingAlterationPresenter refuelingAlterationPresenter) {
            return new CostPerLiterDisplay(refuelingAlterationPresenter);
        }

        @Override
        public final void call(Object obj) {
            // String.format with %s prints the float's plain string form, e.g. 1.5 appears as
            // "1.5", without the tenant's locale formatting.
            this.presenter.view.showCostPerLiterText(String.format("%s", (Float) obj));
        }
    }

    private static final class FallbackPriceLoader implements Func1 {
        private final RefuelingAlterationPresenter presenter;

        private FallbackPriceLoader(RefuelingAlterationPresenter refuelingAlterationPresenter) {
            this.presenter = refuelingAlterationPresenter;
        }

        public static FallbackPriceLoader create(RefuelingAlterationPresenter refuelingAlterationPresenter) {
            return new FallbackPriceLoader(refuelingAlterationPresenter);
        }

        @Override
        public final Object call(Object obj) {
            // The key gets the vehicle id appended, or nothing when the vehicle is null; a missing
            // entry reads as -1.
            GarageVehicle garageVehicle = (GarageVehicle) obj;
            // persisted per vehicle, stored in hundredths
            int persistedPrice = this.presenter.preferences.getInt("PERSISTED_FUEL_PRICE" + (garageVehicle != null ? garageVehicle.getVehicleId() : ""), -1);
            Timber.tag("Currency").i("persited fuel price: %s", Integer.valueOf(persistedPrice));
            // A stored 159 becomes 1.59; a zero, negative or missing value falls back to the
            // tenant's default price for this vehicle.
            if (persistedPrice > 0) {
                return Observable.just(Float.valueOf(((float) persistedPrice) / 100.0f));
            }
            return Observable.just(Float.valueOf(CustomNumberPicker.getDefaultFuelPrice(garageVehicle, this.presenter.accountProvider)));
        }
    }

    private static final class CostPerLiterStorer implements Action1 {
        private final RefuelingAlterationPresenter presenter;

        private CostPerLiterStorer(RefuelingAlterationPresenter refuelingAlterationPresenter) {
            this.presenter = refuelingAlterationPresenter;
        }

        public static CostPerLiterStorer create(RefuelingAlterationPresenter refuelingAlterationPresenter) {
            return new CostPerLiterStorer(refuelingAlterationPresenter);
        }

        @Override
        public final void call(Object obj) {
            // The price goes through LiveFormatter.roundTwoDecimals before it is stored on the
            // refueling.
            this.presenter.refueling.setCostsPerLiter((float) LiveFormatter.roundTwoDecimals(((Float) obj).floatValue()));
        }
    }
}
