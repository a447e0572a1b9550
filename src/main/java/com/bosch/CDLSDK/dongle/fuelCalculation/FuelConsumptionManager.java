/*
 * Turns live vehicle readings into stored fuel consumption values for a single trip. The
 * constructor injects its own fields, resolves a strategy and feeds the strategy's results into
 * the database and the FuelProvider. setDongleData, setDistance and setEngineCoolantTemperature
 * pass readings to the strategy. A subscription to DiaxReader passes mileage since diagnostic
 * codes were cleared. close() shuts down the strategy and ends that subscription.
 */
package com.bosch.CDLSDK.dongle.fuelCalculation;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.fuel.FuelProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.dongle.availablerequest.AvailableResponses;
import com.bosch.CDLSDK.dongle.diaxreader.DiaxReader;
import com.bosch.CDLSDK.dongle.fuelCalculation.strategy.FuelConsumptionStrategy;
import com.bosch.CDLSDK.dongle.fuelCalculation.strategy.FuelStrategyResolver;
import com.bosch.CDLSDK.managers.TriplogManager;
import com.bosch.CDLSDK.model.SpeedValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.diax.response.CarResponse;
import com.bosch.CDLSDK.model.diax.response.DiaxResponse;
import com.bosch.CDLSDK.model.trip.DongleData;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.workshops.ECTValue;
import com.bosch.CDLSDK.recorder.RecorderDatabase;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.bosch.fca.FCAListener;

import dagger.Lazy;

import java.io.Closeable;
import java.io.IOException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

public class FuelConsumptionManager implements Closeable {

    /**
     * This field is resolved only when saveInDatabase first runs. Publishing results uses the
     * fuelProvider constructor argument instead.
     */
    @Inject
    Lazy<FuelProvider> mFuelProvider;

    @Preferences
    @Inject
    SharedPreferences mSharedPreferences;

    /**
     * Null when the manager was built without a vehicle; each public method checks it, so those
     * calls then do nothing.
     */
    FuelConsumptionStrategy strategy;
    /**
     * Starts at 0.0, so a first reading of exactly 0 is treated as unchanged and is not stored.
     */
    double lastConsumption;
    /**
     * Once set, this flag is never cleared, so after the first stored value every strategy
     * callback republishes results, even for a rejected reading.
     */
    boolean pendingSave;

    private Subscription responseSubscription;

    public FuelConsumptionManager(FuelProvider fuelProvider,
                                  TriplogManager triplogManager,
                                  Observable<CarResponse> carResponseObservable,
                                  GarageVehicle garageVehicle,
                                  Trip trip,
                                  RecorderDatabase recorderDatabase,
                                  FCAListener fcaListener) {

        // Returns before injection, the strategy and the subscription, leaving all of them null.
        if (garageVehicle == null) {
            return;
        }

        // Injection must come before resolve, because mSharedPreferences is passed to it.
        FuelConsumptionComponent.Producer.produce().inject(this);

        strategy = FuelStrategyResolver.resolve(
                AvailableResponses.getInstance(),
                carResponseObservable,
                garageVehicle,
                trip,
                (newConsumption) -> {

                    // Skips null, NaN, infinite and repeated values. For example, readings of 7.5,
                    // 7.5 and 8.0 store only 7.5 and 8.0.
                    if (newConsumption != null &&
                            !newConsumption.isNaN() &&
                            !newConsumption.isInfinite() &&
                            !newConsumption.equals(lastConsumption)) {

                        lastConsumption = newConsumption;

                        FuelConsumptionData fuelConsumptionData = new FuelConsumptionData();
                        fuelConsumptionData.setTimestamp(System.currentTimeMillis());
                        fuelConsumptionData.setValue(lastConsumption);

                        // Uses the trip and vehicle captured from the constructor, so every stored
                        // value belongs to this manager's trip.
                        saveInDatabase(fuelConsumptionData, trip.getUserTripUUID(), garageVehicle.getVehicleId());

                        pendingSave = true;
                    }

                    if (pendingSave) {
                        fuelProvider.setFuelResults(
                                triplogManager, trip, garageVehicle.getVehicleId()
                        );
                    }

                },
                (distancePerDay) -> {
                    // value is not used
                },
                (distanceSinceDTCC) -> {
                    // value is not used
                },
                fcaListener,
                mSharedPreferences,
                recorderDatabase);

        // Keeps only responses that are valid and come from engine control, and forwards their
        // value with the current time. The subscription is kept so close() can end it.
        responseSubscription = DiaxReader.getInstance().getResponseStream()
                .ofType(DiaxResponse.DistanceSinceDTCCLR.class)
                .filter(distanceSinceDTCCLR -> distanceSinceDTCCLR.isValid())
                .filter(distanceSinceDTCCLR -> DiaxResponse.DistanceSinceDTCCLR.isFromEngineControl((DiaxResponse.DistanceSinceDTCCLR) distanceSinceDTCCLR))
                .subscribe(SafeObserver.e("DistanceSinceDTCCLR", distanceSinceDTCCLR -> {
                    if (strategy != null) {
                        strategy.setMileageSinceDTCCleared(distanceSinceDTCCLR.getValue(), Timestamp.exactlyNow());
                    }
                }));

        // Publishes results once at construction, before any consumption value has arrived.
        fuelProvider.setFuelResults(triplogManager, trip, garageVehicle.getVehicleId());

    }


        /**
         * Both values come from one dongle sample and share its timestamp. value must be non-null
         * whenever a strategy exists.
         */
        public void setDongleData(DongleData value, Timestamp timestamp)
        {
            if (strategy != null) {
                    strategy.setEngineSpeed(value.getEngineSpeed(), timestamp);

                    // The dongle speed is read as km/h and handed to the strategy in m/s.
                    double vehicleSpeedMpS = new SpeedValue(value.getSpeed(), SpeedValue.Unit.KILOMETERS_PER_HOUR)
                            .getValue(SpeedValue.Unit.METERS_PER_SECOND);

                    strategy.setVehicleSpeed(vehicleSpeedMpS, timestamp);
                }
            }


    public void setDistance(int distance, Timestamp timestamp) {
        if (strategy != null) {
            strategy.setCurrentDistance(distance, timestamp);
        }
    }

    public void setEngineCoolantTemperature(ECTValue ect, Timestamp dateTimestamp) {
        if (strategy != null) {
            // The strategy always receives the coolant temperature in Celsius, whatever unit the
            // ECTValue holds.
            strategy.setEngineCoolantTemperature(ect.getValue(ECTValue.Unit.CELSIUS), dateTimestamp);
        }
    }

    /**
     * Subscribing starts the save and nothing waits for it; errors go to SafeObserver under the
     * given tag. vehicleId is passed before userTripUUID.
     */
    public void saveInDatabase(FuelConsumptionData fuelConsumptionData, String userTripUUID, String vehicleId){

        mFuelProvider.get().saveFuelConsumption(fuelConsumptionData,vehicleId,userTripUUID)
                .subscribe(SafeObserver.e("Fuel consumption save error"));
    }

    @Override
    public void close() throws IOException {
        if (strategy != null) {
            strategy.close();
        }

        if (responseSubscription != null) {

            responseSubscription.unsubscribe();
        }
    }

}
