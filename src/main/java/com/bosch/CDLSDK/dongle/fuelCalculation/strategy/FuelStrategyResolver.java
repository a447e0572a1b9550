/*
 * Picks the fuel consumption strategy for a trip from the data the dongle reports it can supply.
 * It tries average consumption first, then absolute fuel level, then level percent or FLI, and
 * otherwise falls back to a not-available strategy. The level-based strategies get the shared
 * reader stream, listeners, trip, preferences and recorder database. The percent strategy also
 * needs a tank size in litres, read from the vehicle with a default when it cannot be read.
 */
package com.bosch.CDLSDK.dongle.fuelCalculation.strategy;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.dongle.availablerequest.AvailableResponses;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.diax.response.CarResponse;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.value.CapacityValue;
import com.bosch.CDLSDK.recorder.RecorderDatabase;
import com.bosch.fca.FCAListener;

import rx.Observable;

import timber.log.Timber;

public class FuelStrategyResolver {

    /**
     * The checks form an else-if chain, so only the first available kind is tried: if the
     * FUEL_LEVEL strategy throws while being built, the percent strategy is not attempted and the
     * not-available strategy is returned.
     */
    public static FuelConsumptionStrategy resolve(AvailableResponses availableResponses, Observable<CarResponse> readerStream, GarageVehicle garageVehicle, Trip trip, FCAListener consumptionReadyListener, FCAListener refuellingListener, FCAListener initialFuelLevelReadyListener, FCAListener selfTuningListener, SharedPreferences sharedPreferences, RecorderDatabase recorderDatabase) {
        if (availableResponses.canRequestFor("FUEL_AVG_CONSUMPTION")) {
            return new FuelConsumptionStrategyAverage(readerStream, consumptionReadyListener);
        } else if (availableResponses.canRequestFor("FUEL_LEVEL")) {
            try {
                return new FuelConsumptionStrategyLevel(readerStream, consumptionReadyListener, refuellingListener,
                        initialFuelLevelReadyListener, selfTuningListener, trip, sharedPreferences, recorderDatabase);
            } catch (Exception e) {
                Timber.e(e, "one of the values was not available!, fallback to missing strategy");
            }
        } else if (availableResponses.canRequestFor("FUEL_LEVEL_PERCENT") || availableResponses.canRequestFor("FLI")) {
            try {
                return new FuelConsumptionStrategyLevelPercent(readerStream, consumptionReadyListener, refuellingListener,
                        initialFuelLevelReadyListener, selfTuningListener, trip, sharedPreferences, recorderDatabase
                        , getTankCapacity(garageVehicle));
            } catch (Exception e) {
                Timber.e(e, "one of the values was not available!, fallback to missing strategy");
            }
        }
        return new FuelConsumptionStrategyNotAvailable();
    }

    public static int getTankCapacity(GarageVehicle garageVehicle) {

            // defaults to 55 litres when the capacity is unknown
            int tankCapacity = 55;

        try {

            // Any null link in this chain throws NullPointerException, which is caught below so
            // the default stays; the cast truncates, so 45.8 litres becomes 45.
            tankCapacity = (int) garageVehicle.getConnectedVehicle().getInformationCriteria("FAS").getTankCapacity().getValue(CapacityValue.Unit.LITER);

            // A reported capacity of zero is treated the same as a missing one.
            if (tankCapacity == 0) {
              tankCapacity = 55;
            }

        } catch (NullPointerException ex) {
            Timber.e(ex, "TankCapacity");
        }

       Timber.d("tankcapacity: %d", tankCapacity);

        return tankCapacity;
    }

}
