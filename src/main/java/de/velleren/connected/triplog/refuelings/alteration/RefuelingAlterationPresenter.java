package de.velleren.connected.triplog.refuelings.alteration;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.model.trip.Refueling;

import de.velleren.connected.enums.Format;
import de.velleren.connected.utils.StringTools;

import rx.Observable;

/**
 * Holds the refueling being edited and keeps its cost fields in step with the texts shown by the
 * view.
 */
public final class RefuelingAlterationPresenter {
    final RefuelEditActivity view;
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
     * Total cost is liters times price per liter, for example 40 liters at 1.50 gives 60.0. The
     * value is stored on the refueling, then formatted with the tenant locale for display.
     */
    public final void updateCost() {
        refueling.setCost(refueling.getLiters() * refueling.getCostsPerLiter());
        view.showCostText(StringTools.formatWithOptions(refueling.getLiters() * refueling.getCostsPerLiter(), Format.DEFAULT, false,
                accountProvider.getTenantConfiguration().localeData));
    }

    /**
     * Takes a cost entered directly, so it is not derived from liters and price; the value is
     * shown first and then stored unchanged.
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
        Observable.just(Float.valueOf(refueling.getCostsPerLiter()))
                .filter(RefuelingAlterationPresenter$$Lambda$1.getInstance())
                .doOnNext(RefuelingAlterationPresenter$$Lambda$2.lambdaFactory$(this))
                .switchIfEmpty(garageProvider.getGarageVehicle().take(1).flatMap(RefuelingAlterationPresenter$$Lambda$3.lambdaFactory$(this)))
                .subscribe(RefuelingAlterationPresenter$$Lambda$4.lambdaFactory$(this), throwable -> { });
    }

    public final boolean isInputValid() {
        // Both cost and price per liter must be strictly above 0.01; zero, negative or one-cent
        // values fail.
        return this.refueling.getCost() > 0.01 && this.refueling.getCostsPerLiter() > 0.01;
    }
}
