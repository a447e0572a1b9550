/*
 * Listens to the shared DiaxReader response stream and copies valid RPM, speed, mileage and fuel
 * readings into a DongleData snapshot, stamping each with the wall-clock time it was received. RPM
 * and speed also feed the TripTimeCalculation passed in, and mileage is forwarded to
 * MileageCalculationManager. All five subscriptions live in one CompositeSubscription that close
 * cancels.
 */
package com.bosch.CDLSDK.managers.trip;

import com.bosch.CDLSDK.dongle.diaxreader.DiaxReader;
import com.bosch.CDLSDK.dongle.mileageCalculation.MileageCalculationManager;
import com.bosch.CDLSDK.dongle.track.TripTimeCalculation;
import com.bosch.CDLSDK.model.diax.response.DiaxResponse;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.trip.DongleData;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import java.io.Closeable;
import java.util.Calendar;

import rx.subscriptions.CompositeSubscription;

/**
 * Recorder based on using 'diax' librarry
 */
public class RecorderDiax implements Closeable {
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds the latest reading per field; invalid readings leave the previous value and timestamp
     * in place.
     */
    DongleData dongleData = new DongleData();

    RecorderDiax(TripTimeCalculation tripTimeCalculation) {
        subscriptions = new CompositeSubscription();
        DiaxReader diaxReader = DiaxReader.getInstance();
        subscriptions.addAll(
                diaxReader.getResponseStream().ofType(DiaxResponse.RPM.class).subscribe(SafeObserver.e("RPM", (rpm) -> {
                    if (rpm.isValid()) {
                        // The cast truncates, so 812.7 is stored as 812, while the time
                        // calculation gets the unrounded value.
                        dongleData.setEngineSpeed((int) rpm.getValue());
                        dongleData.setTimestampEngineSpeed(Calendar.getInstance().getTimeInMillis());
                        tripTimeCalculation.updateEngineSpeed(rpm.getValue());
                    }
                })),// end RPM

                diaxReader.getResponseStream().ofType(DiaxResponse.VehicleSpeed.class).subscribe(SafeObserver.e("VehicleSpeed", (vehicleSpeed) -> {
                    if (vehicleSpeed.isValid()) {
                        dongleData.setSpeed(vehicleSpeed.getValue());
                        dongleData.setTimestampSpeed(Calendar.getInstance().getTimeInMillis());
                        tripTimeCalculation.updateDrivingSpeed(vehicleSpeed.getValue());
                    }
                })),// end Speed

                diaxReader.getResponseStream().ofType(DiaxResponse.Mileage.class).subscribe(SafeObserver.e("Mileage", (mileage) -> {
                    if (mileage.isValid()) {
                        dongleData.setMileage((int) mileage.getValue());
                        dongleData.setTimestampMileage(Calendar.getInstance().getTimeInMillis());
                        // Mileage is truncated the same way and tagged with the source label
                        // "AUTOMATIC diaxRecorder".
                        MileageCalculationManager.getInstance().setVehicleMileage((int) mileage.getValue(), Mileage.Type.AUTOMATIC.name() + " diaxRecorder");
                    }
                })),// end Mileage

                diaxReader.getResponseStream().ofType(DiaxResponse.FuelLevel.class).subscribe(SafeObserver.e("FuelLevel", (fuelLevel) -> {
                    // Zero or negative fuel readings are skipped, so the last positive level is
                    // kept.
                    if (fuelLevel.isValid() && fuelLevel.getValue() > 0) {
                        dongleData.setFuelLevel(fuelLevel.getValue());
                        dongleData.setTimestampFuelLevel(Calendar.getInstance().getTimeInMillis());
                    }
                })),// end FuelLevel

                diaxReader.getResponseStream().ofType(DiaxResponse.FuelLevelPercent.class).subscribe(SafeObserver.e("FuelLevelPercent", (fuelLevelPercent) -> {
                    if (fuelLevelPercent.isValid() && fuelLevelPercent.getValue() > 0) {
                        dongleData.setFuelLevelPercent(fuelLevelPercent.getValue());
                        dongleData.setTimestampFuelLevelPercent(Calendar.getInstance().getTimeInMillis());
                    }
                }))// end FuelLevelPercent

        );
    }

    @Override
    public void close() {
        // An unsubscribed CompositeSubscription cannot be reused, so a recorder is single-use and
        // a repeated close does nothing.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
