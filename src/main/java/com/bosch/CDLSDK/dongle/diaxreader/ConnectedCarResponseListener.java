/*
 * Writes vehicle status readings for one VIN from a stream of car responses into the database
 * service. The constructor subscribes once per response type, filters out invalid responses, wraps
 * each value in a status object stamped with the phone's current time, and stores it for the given
 * VIN. All subscriptions go into one composite, so close() stops every stream at once. Writing
 * starts as soon as the object is constructed and continues until close() is called.
 */
package com.bosch.CDLSDK.dongle.diaxreader;

import com.bosch.CDLSDK.managers.services.databaseservice.tables.VehicleStatusDatabaseService;
import com.bosch.CDLSDK.model.carstatus.BatteryStatus;
import com.bosch.CDLSDK.model.carstatus.FuelLevel;
import com.bosch.CDLSDK.model.carstatus.OilStatus;
import com.bosch.CDLSDK.model.diax.response.CarResponse;
import com.bosch.CDLSDK.model.diax.response.DiaxResponse;
import com.bosch.CDLSDK.tools.Disposable;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class ConnectedCarResponseListener implements Disposable {
    /**
     * Shared by all five streams; once unsubscribed, a CompositeSubscription cannot be reused, so
     * a closed listener stays closed.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ConnectedCarResponseListener(Observable<CarResponse> diaxResponses,
                                        String vin, VehicleStatusDatabaseService vehicleStatusDatabaseService) {
        subscriptions.addAll(
                diaxResponses.ofType(DiaxResponse.OilWarningLamp.class).filter(CarResponse::isValid).subscribe(
                        SafeObserver.e("ConnectedCarResponseListener OilWarningLamp",
                                carResponse -> {
                                    // The warning lamp and the oil level readings both end in
                                    // setOilStatus, built the same way with the constant 1 as
                                    // third argument, so the stored status does not record which
                                    // of the two it came from.
                                    vehicleStatusDatabaseService.setOilStatus(
                                            new OilStatus(System.currentTimeMillis(),
                                                    carResponse.getValue(), 1), vin);
                                })
                ),

                diaxResponses.ofType(DiaxResponse.OilLevel.class).filter(CarResponse::isValid).subscribe(
                        SafeObserver.e("ConnectedCarResponseListener OilLevel",
                                carResponse -> {
                                    vehicleStatusDatabaseService.setOilStatus(
                                            new OilStatus(System.currentTimeMillis(),
                                                    carResponse.getValue(), 1), vin);
                                })
                ),

                diaxResponses.ofType(DiaxResponse.Battery.class).filter(CarResponse::isValid).subscribe(
                        SafeObserver.e("ConnectedCarResponseListener Battery",
                                CarResponse -> {
                                    // Each reading goes to its own status setter;
                                    // the percent and absolute fuel levels are kept apart.
                                    vehicleStatusDatabaseService.setBatteryStatus(
                                            new BatteryStatus(System.currentTimeMillis(),
                                                    CarResponse.getValue()), vin);

                                })
                ),

                diaxResponses.ofType(DiaxResponse.FuelLevelPercent.class).filter(CarResponse::isValid)
                        .filter(carResponse -> carResponse.getValue() > 0)
                        .subscribe(
                                SafeObserver.e("ConnectedCarResponseListener FuelLevelPercent",
                                        CarResponse -> {
                                            // Only values above zero reach this point; for example
                                            // a reading of 0 is dropped and 37 is stored, so a
                                            // zero never replaces a stored fuel level, while
                                            // battery and oil readings have no such filter.
                                            vehicleStatusDatabaseService.setFuelLevelPercent(
                                                    new FuelLevel(System.currentTimeMillis(),
                                                            CarResponse.getValue()), vin);
                                        })
                        ),

                diaxResponses.ofType(DiaxResponse.FuelLevel.class).filter(CarResponse::isValid)
                        .filter(carResponse -> carResponse.getValue() > 0)
                        .subscribe(
                                SafeObserver.e("ConnectedCarResponseListener FuelLevel",
                                        CarResponse -> {
                                            // Same positive-value rule as the percent stream, but
                                            // the value goes to the separate absolute fuel level
                                            // setter.
                                            vehicleStatusDatabaseService.setFuelLevel(
                                                    new FuelLevel(System.currentTimeMillis(),
                                                            CarResponse.getValue()), vin);
                                        })
                        ));
    }

    @Override
    public void close() {
        // Ends all five subscriptions together; responses emitted afterwards are no longer written
        // for this VIN.
        subscriptions.unsubscribe();
    }
}
