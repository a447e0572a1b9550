package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.sync.SyncStatus;
import com.bosch.CDLSDK.sync.SyncType;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Fetches a median fuel price for each vehicle in the list and maps every emitted item and any
 * error to a SyncStatus of ERROR.
 */
public final class CostManager$$Lambda$4 implements Func1 {

    private final CostManager costManager;

    private CostManager$$Lambda$4(final CostManager costManager) {
        this.costManager = costManager;
    }

    public static CostManager$$Lambda$4 create(final CostManager costManager) {
        return new CostManager$$Lambda$4(costManager);
    }

    @Override
    public Object call(final Object obj) {
        final List list = (List)obj;

                                                                        // The first vehicle is used without a null check, so
                                                                        // an empty list throws inside the deferred stream, where
                                                                        // it is mapped to ERROR, unlike the later vehicles
                                                                        // which are skipped when not connected.
                                                                        Observable media = Observable.defer(() -> costManager.fetchMedianFuelPrice(CostManager.getFuelType((((GarageVehicle)list.get(0)).getConnectedVehicle()))));
                                                                        for (int loopCount=1; loopCount<list.size(); loopCount++) {
                                                                            if (((GarageVehicle)list.get(loopCount)).getConnectedVehicle() != null) {
                                                                                media = Observable.merge(media, costManager.fetchMedianFuelPrice(CostManager.getFuelType((((GarageVehicle) list.get(loopCount)).getConnectedVehicle()))));
                                                                            }
                                                                        }
                                                                        return media.map((dummy) -> new SyncStatus(SyncType.ERROR)).onErrorReturn((dummy) -> new SyncStatus(SyncType.ERROR));
    }
}
