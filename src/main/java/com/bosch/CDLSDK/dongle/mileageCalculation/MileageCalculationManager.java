/*
 * Process-wide holder of the active MileageCalculation strategy, forwarding each call to it. It
 * starts with the not-available strategy and can be reset to it, so until a real strategy is set,
 * reads return 0 and isAvailable is false. setMileageStrategy only swaps the reference: it neither
 * copies nor closes the previous strategy.
 */
package com.bosch.CDLSDK.dongle.mileageCalculation;

import com.bosch.CDLSDK.dongle.VehicleSpeedAndTimeReading;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.CDLSDK.model.trip.TripSample;

import java.util.List;

import timber.log.Timber;

/**
 * Manages the mileage calculation strategy and provides methods for strategy method delegation.
 *
 * @see MileageCalculation
 */

public class MileageCalculationManager {

    /**
     * Log tag shared with the vehicle-speed strategy so that all mileage messages can be filtered
     * together.
     */
    public static final String MILEAGE_CALCULATION_ISSUE_TAG = "MILEAGE_CORRECTION";
    private static MileageCalculationManager instance;

    private MileageCalculation strategy;

    /**
     * Defaults to true and is read and written only through has10kmAccuracy and
     * setHas10kmAccuracy.
     */
    private boolean has10kmAccuracy = true;

    private MileageCalculationManager() {
        strategy = new MileageCalculationNotAvailableStrategy();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; later calls return
     * that same instance.
     */
    public static synchronized MileageCalculationManager getInstance() {
        if (instance == null) {
            instance = new MileageCalculationManager();
        }

        return instance;
    }

    public void setMileageStrategy(MileageCalculation s) {
        strategy = s;
    }

    public void resetMileageStrategy() {
        strategy = new MileageCalculationNotAvailableStrategy();
    }

    public void addLast() {
        strategy.addLast();
    }

    public int getDistance() {
        return strategy.getDistance();
    }

    public void setDistance(DistanceValue distance) {
        // Converts the value to meters before handing it over; each strategy then applies its own
        // unit, e.g. the DTC strategy stores kilometers.
        strategy.setDistance(distance.getValue(DistanceValue.Unit.METER));
    }

    public int getMileage() {
        return strategy.getMileage();
    }


    public void setVehicleMileage(int vehicleMileage, String fromWhere) {
        // fromWhere is only logged, to tell call sites apart.
        Timber.tag(MILEAGE_CALCULATION_ISSUE_TAG).i("Setting vehicle mileage: %d, from: %s", vehicleMileage, fromWhere);
        strategy.setVehicleMileage(vehicleMileage);
    }

    public void overrideVehicleMileage(int vehicleMileage, String fromWhere) {
        Timber.tag(MILEAGE_CALCULATION_ISSUE_TAG).i("Overriding vehicle mileage: %d, from: %s", vehicleMileage, fromWhere);
        strategy.overrideVehicleMileage(vehicleMileage);
    }

    public void updateDistance(LatLng location, VehicleSpeedAndTimeReading vsr) {
        // Always passes 0.0 as the distance since DTC cleared, so a strategy that relies on that
        // value gets no update from here.
        strategy.updateDistance(location, 0.0, vsr);
    }

    public boolean isAvailable() {
        return strategy.isAvailable();
    }

    public double getDistanceWithMileageCalculation(List<TripSample> tripSampleList) {
        return strategy.calculateFinalDistance(tripSampleList);
    }

    public void setRecordingTime(long time) {
        strategy.setRecordingTime(time);
    }

    public long getLastDistCalcTime() {
        return strategy.getLastDistCalcTime();
    }

    public boolean has10kmAccuracy() {
        return has10kmAccuracy;
    }

    public void setHas10kmAccuracy(boolean has10kmAccuracy) {
        this.has10kmAccuracy = has10kmAccuracy;
    }
}
