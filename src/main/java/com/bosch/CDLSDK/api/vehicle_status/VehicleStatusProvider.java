/*
 * Turns vehicle status rows read through VehicleStatusDatabaseService into Observables. Each
 * status getter queries the service when it is called, not at subscription, and wraps the outcome.
 * Deletion is handed straight to the service.
 */
package com.bosch.CDLSDK.api.vehicle_status;

import com.bosch.CDLSDK.managers.services.databaseservice.tables.VehicleStatusDatabaseService;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.bosch.CDLSDK.model.carstatus.BatteryStatus;
import com.bosch.CDLSDK.model.carstatus.FuelLevel;
import com.bosch.CDLSDK.model.carstatus.OilStatus;

import javax.inject.Inject;

import rx.Observable;

public class VehicleStatusProvider {
    private final VehicleStatusDatabaseService databaseService;

    @Inject
    VehicleStatusProvider(VehicleStatusDatabaseService service) {
        databaseService = service;
    }

    /**
     * A found row emits one item and then completes. A null result gives an Observable that
     * completes without items. Any exception, including a NullPointerException from a null
     * vehicle, is delivered as onError instead of being thrown. For example, a vehicle with no oil
     * data yields only onCompleted.
     */
    public Observable<OilStatus> getOilStatus(Vehicle vehicle) {
        try {
            OilStatus data = databaseService.getOilStatus(vehicle.getVehicleId());
            if (data != null) {
                return Observable.just(data);
            }
            return Observable.empty();
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    public Observable<FuelLevel> getFuelLevel(Vehicle vehicle) {
        try {
            FuelLevel data = databaseService.getFuelLevel(vehicle.getVehicleId());
            if (data != null) {
                return Observable.just(data);
            }
            return Observable.empty();
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    /**
     * Same null and error handling as getFuelLevel, but reads through the service's separate
     * percent query.
     */
    public Observable<FuelLevel> getFuelLevelPercent(Vehicle vehicle) {
        try {
            FuelLevel data = databaseService.getFuelLevelPercent(vehicle.getVehicleId());
            if (data != null) {
                return Observable.just(data);
            }
            return Observable.empty();
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    public Observable<BatteryStatus> getBatteryStatus(Vehicle vehicle) {
        try {
            BatteryStatus data = databaseService.getBatteryStatus(vehicle.getVehicleId());
            if (data != null) {
                return Observable.just(data);
            }
            return Observable.empty();
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    /**
     * Returns the service's Observable as is; unlike the getters, nothing here catches an
     * exception thrown while that Observable is created.
     */
    public Observable<Integer> deleteAllByVid(String vehicleId) {
        return databaseService.deleteAllByVid(vehicleId);
    }
}
