/*
 * Null-object strategy. Every setter and update is a no-op, numeric reads return 0,
 * getLastDistCalcTime returns -1 and isAvailable returns false. This lets the manager forward
 * calls before a real data source exists, without null checks.
 */
package com.bosch.CDLSDK.dongle.mileageCalculation;

import com.bosch.CDLSDK.dongle.VehicleSpeedAndTimeReading;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.CDLSDK.model.trip.TripSample;

import java.util.List;

/**
 * Mileage calculation strategy that is used when no data is available to calculate the mileage.
 * In such a case all values are reported as 0 and the strategy is not available.
 */
public class MileageCalculationNotAvailableStrategy implements MileageCalculation {
    @Override
    public int getVehicleMileage() {
        return 0;
    }

    @Override
    public void setVehicleMileage(int mileageFromCar) {

    }

    @Override
    public void overrideVehicleMileage(int mileageFromCar) {

    }

    @Override
    public int getDistance() {
        return 0;
    }

    @Override
    public void setDistance(double startDistance) {

    }

    @Override
    public int getMileage() {
        return 0;
    }

    @Override
    public int changeKmToMeters(int mileageCar) {
        // Returns 0 instead of converting, so even direct conversion calls yield no mileage.
        return 0;
    }

    @Override
    public void updateDistance(LatLng currentPosition, double mileageSinceDtcCleared, VehicleSpeedAndTimeReading vsr) {

    }

    @Override
    public void addLast() {

    }

    @Override
    public void setRecordingTime(long recordingTime) {

    }

    @Override
    public long getLastDistCalcTime() {
        // -1 matches the value the other strategies hold before any calculation has happened.
        return -1;
    }

    @Override
    public double calculateDistance(LatLng currentPosition, double mileageSinceDtcCleared) {
        return 0.0;
    }

    @Override
    public boolean isAvailable() {
        // Callers can test this to tell that the reported zeros mean no data rather than zero
        // distance.
        return false;
    }

    @Override
    public double calculateFinalDistance(List<TripSample> tripSampleList) {
        return 0;
    }

    /**
     * Ignores other completely and does not call its addLast, so the source strategy is left
     * untouched.
     */
    @Override
    public void copy(MileageCalculation other) {

    }

    @Override
    public void close() {

    }
}
