package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.Observable;
import rx.functions.Func1;

/**
 * Fetches the fuel price for the captured connected vehicle, then emits the garage vehicle
 * whatever the price request yields.
 */
public final class CostManager$$Lambda$5 implements Func1 {
    private final CostManager costManager;
    private final ConnectedVehicle connectedVehicle;

    private CostManager$$Lambda$5(CostManager costManager, ConnectedVehicle connectedVehicle) {
        this.costManager = costManager;
        this.connectedVehicle = connectedVehicle;
    }

    public static CostManager$$Lambda$5 create(CostManager costManager, ConnectedVehicle connectedVehicle) {
        return new CostManager$$Lambda$5(costManager, connectedVehicle);
    }

    @Override
    public Object call(Object obj) {
        GarageVehicle garageVehicle = (GarageVehicle)obj;

                                                // Without a connected vehicle no price is fetched
                                                // and the garage vehicle is emitted at once.
                                                if (this.connectedVehicle != null) {
                                                    return this.costManager.fetchMedianFuelPrice(CostManager.getFuelType(this.connectedVehicle)).map((dummy) -> garageVehicle).onErrorReturn((dummy) -> garageVehicle);
                                                } else {
                                                    return Observable.just(garageVehicle);
                                                }
    }
}
