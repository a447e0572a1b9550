/*
 * Gives callers fuel-price operations by delegating to an injected CostManager. They can read a
 * price saved in local preferences, fetch a median price, and get Rx functions that sync or
 * refresh prices for vehicles.
 */
package com.bosch.CDLSDK.api.cost;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.managers.CostManager;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.sync.SyncStatus;
import com.bosch.CDLSDK.sync.SyncType;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class CostProvider {
    private final CostManager costManager;

    @Inject
    CostProvider(CostManager costManager){
        this.costManager = costManager;
    }

    @Deprecated
    public Observable<Float> getCurrentGasPrice(String type) {
        return costManager.fetchMedianFuelPrice(type);
    }

    /**
     * The preference key is fuelType followed by the vehicle id, or fuelType alone when no vehicle
     * is selected, so each vehicle keeps its own saved price per fuel type.
     */
    public float getPersistedFuelPrice(AccountProvider accountProvider,String fuelType, GarageVehicle selectedVehicle){
        // the price is stored in hundredths per key and vehicle; -1 means nothing was stored
        int price = costManager.preferences.getInt(
                fuelType + (selectedVehicle != null ? selectedVehicle.getVehicleId() : ""), -1);
        Timber.tag("Currency").i("persisted fuel price: %s", price);
        // Only a positive stored value is used, so both 0 and the -1 default fall back. For
        // example, a stored 159 returns 1.59F.
        if (price > 0) {
            return price / 100.0F;
        }
        // With no usable stored value, the price comes from CostManager.getFuelPrice for the
        // selected vehicle and account.
        return CostManager.getFuelPrice(selectedVehicle, accountProvider);
    }


    @Deprecated
    public Observable<SyncStatus> syncPrices(Observable<GarageVehicle> vehicleObservable) {
        // A null source yields one ERROR SyncStatus instead of failing. Otherwise toList waits for
        // the source to complete and passes all vehicles as one list to the sync function.
        if (vehicleObservable != null) {
            return vehicleObservable.toList().flatMap(CostManager.SyncPricesFunc.create(costManager));
        }
        return Observable.just(new SyncStatus(SyncType.ERROR));
    }

     @Deprecated
    public Func1<GarageVehicle, Observable<GarageVehicle>> getCurrentGasPriceFunc(ConnectedVehicle vehicle){
        return CostManager.CurrentGasPriceFunc.create(costManager, vehicle);
    }

}
