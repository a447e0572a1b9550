/*
 * Synchronizes the vehicle lists in three steps, each started by flatMap only after the previous
 * one emits. First it syncs the garage. Then it syncs the connected vehicle of each garage
 * vehicle, one after another. Next it deletes stored connected vehicles whose ID matches no garage
 * vehicle. Last it deletes garage vehicles that have no connected vehicle. An error from any
 * provider call ends the chain through onError. Otherwise every final emission is a CARS status at
 * progress 1.0, whatever the counts were.
 */
package com.bosch.CDLSDK.sync.manager;

import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.cars.ConnectedVehicles;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.sync.SyncStatus;
import com.bosch.CDLSDK.sync.SyncType;

import java.util.List;

import rx.Observable;
import rx.internal.util.InternalObservableUtils;

import timber.log.Timber;

public class VehicleSyncManager implements BaseSyncManager {

    /**
     * Both providers are used across all three steps of sync.
     */
    final GarageProvider garageProvider;
    final ConnectedVehicleProvider connectedVehicleProvider;

    public VehicleSyncManager(GarageProvider garageProvider, ConnectedVehicleProvider connectedVehicleProvider) {
        this.garageProvider = garageProvider;
        this.connectedVehicleProvider = connectedVehicleProvider;
    }

    @Override
    public Observable<SyncStatus> sync() {
        return garageProvider.syncGarage()
                // Sync connected vehicle
                .flatMap(dynamicGarageVehicleList -> {
                    // The emitted value is cast to List; a null list logs null instead of a size.
                    Timber.d("garageVehicles size: %s", dynamicGarageVehicleList == null ? null : ((List<GarageVehicle>) dynamicGarageVehicleList).size());
                    Observable<Boolean> connectedVehicleObservable;
                    // A null or empty garage emits FALSE without calling the provider, and the
                    // list still passes downstream unchanged.
                    if (dynamicGarageVehicleList == null || dynamicGarageVehicleList.size() == 0) {
                        connectedVehicleObservable = Observable.just(Boolean.FALSE);
                    }else{
                        connectedVehicleObservable = connectedVehicleProvider.syncConnectedVehicle(((List<GarageVehicle>)dynamicGarageVehicleList).get(0).getVehicleId());
                        if(((List<GarageVehicle>)dynamicGarageVehicleList).size() > 1){
                            for (int i = 1; i < ((List<GarageVehicle>)dynamicGarageVehicleList).size(); i++) {
                                // concat subscribes to each sync only after the previous one
                                // completes, so the vehicles sync strictly in list order.
                                connectedVehicleObservable = Observable.concat(connectedVehicleObservable, connectedVehicleProvider.syncConnectedVehicle(((List<GarageVehicle>)dynamicGarageVehicleList).get(i).getVehicleId()));
                            }
                        }
                        // All results are collected and ANDed together, so [true, false, true]
                        // gives false and only all-true gives true.
                        connectedVehicleObservable = connectedVehicleObservable.toList().map(booleans -> {
                            boolean status = true;
                            for (boolean b : booleans) {
                                status &= b;
                            }
                            return status;
                        });
                    }
                    // The combined status is only logged, and the garage list itself is forwarded
                    // to the deletion step.
                    return connectedVehicleObservable.map(status -> {
                        Timber.d("syncConnectedVehicles status %s", status);
                        return dynamicGarageVehicleList;
                    });
                })

                // Delete connected vehicles which are no longer in garage
                .flatMap(dynamicGarageVehicleList -> {
                    // A null garage list skips deletion and reports zero deleted.
                    if(dynamicGarageVehicleList != null) {
                        return connectedVehicleProvider.getConnectedVehicles()
                                .map(connectedVehicles -> {
                                    // Each garage vehicle removes the first connected vehicle with
                                    // the same ID from the list held by connectedVehicles. What
                                    // stays behind is the set to delete: connected [A, B, C] with
                                    // garage [A, C] leaves [B]. An empty garage list removes
                                    // nothing, so every connected vehicle is left for deletion.
                                    if (connectedVehicles != null &&
                                            connectedVehicles.getConnectedVehicles() != null && connectedVehicles.getConnectedVehicles().size() > 0 &&
                                            dynamicGarageVehicleList != null && dynamicGarageVehicleList.size() > 0) {
                                        for (GarageVehicle gV : dynamicGarageVehicleList) {
                                            List<ConnectedVehicle> connectedCars = connectedVehicles.getConnectedVehicles();
                                            for (int i = 0; i < connectedCars.size(); i++) {
                                                if (connectedCars.get(i).getVehicleId().equals(gV.getVehicleId())) {
                                                    connectedCars.remove(i);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    if (connectedVehicles != null && connectedVehicles.getConnectedVehicles() != null)
                                        Timber.d("connected vehicles to remove: %s", connectedVehicles.getConnectedVehicles().size());

                                    // A null container becomes a null list, which the next map
                                    // turns into zero deletions.
                                    if(connectedVehicles != null) {
                                        return connectedVehicles.getConnectedVehicles();
                                    } else {
                                        return null;
                                    }
                                })
                                .map(connectedVehicleList -> {
                                    int deletedVehcilesCount = 0;
                                    if (connectedVehicleList != null && connectedVehicleList.size() > 0) {
                                        for (ConnectedVehicle car : connectedVehicleList) {
                                            // Each deletion runs synchronously inside map, and its
                                            // returned int is summed into the count.
                                            deletedVehcilesCount += connectedVehicleProvider.deleteConnectedVehicleSimple(car);
                                        }
                                    }
                                    return deletedVehcilesCount;
                                });
                    }else{
                        return Observable.just(0);
                    }
                })
                // Delete garage vehicles that have no connected vehicle
                .flatMap(statusCar -> {
                    // The deletion count is ignored. All garage vehicles are reloaded, and those
                    // with a null connected vehicle are deleted sequentially through concatMap.
                    // count collapses the results into a single emission, so the final map runs
                    // once.
                    return garageProvider.getAllGarageVehicles()
                                .filter(garageVehicle -> garageVehicle.getConnectedVehicle() == null)
                                .concatMap(vehicle -> garageProvider.deleteGarageVehicleByVid(vehicle.getVehicleId()))
                                .count();
                })
                .map(statusGarage -> new SyncStatus(SyncType.CARS, 1.0f));
    }
}
