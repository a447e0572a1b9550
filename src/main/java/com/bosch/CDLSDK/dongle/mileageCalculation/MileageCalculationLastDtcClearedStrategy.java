/*
 * Takes trip distance from the car's reading of distance since diagnostic codes were last cleared,
 * instead of summing steps. The distance field is kept in kilometers: setDistance and copy divide
 * meters by 1000, and getDistance multiplies by 1000 and rounds. updateDistance stores the car's
 * value directly in that field.
 */
package com.bosch.CDLSDK.dongle.mileageCalculation;

import com.bosch.CDLSDK.dongle.VehicleSpeedAndTimeReading;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.CDLSDK.model.trip.TripSample;

import java.util.List;

/**
 * Mileage calculation strategy based on distance noted at last DTC reset.
 * This approach allows to obtain exact distance and to read it directly from the car.
 */
public class MileageCalculationLastDtcClearedStrategy implements MileageCalculation {

    private int vehicleMileage = -1;
    private int mileage = -1;

    private double distance = 0.0;
    private double pendingDistance = 0.0;
    private boolean available = true;
    private double dtcClearedDistance = 0.0;

    public int getVehicleMileage() {
        return vehicleMileage;
    }

    public void setVehicleMileage(int mileageFromCar) {
        vehicleMileage = mileageFromCar;
        // Only the first call sets mileage, since -1 means unset; it stores km × 1000, e.g. 250
        // becomes 250000.
        if (mileage == -1) {
            mileage = changeKmToMeters(vehicleMileage);
        }

    }

    public void overrideVehicleMileage(int mileageFromCar) {

    }

    public int getDistance() {
        // Example: a distance of 2.3456 becomes 2345.6, which rounds to 2346 m.
        return (int) (Math.round(distance * 1000));
    }

    public void setDistance(double startDistance) {
        distance = startDistance / 1000.0d;
    }

    public int getMileage() {
        return mileage;
    }

    public int changeKmToMeters(int mileageCar) {
        return mileageCar * 1000;
    }

    public void updateDistance(LatLng currentPosition, double mileageSinceDtcCleared, VehicleSpeedAndTimeReading vsr) {
        // Zero or negative readings are ignored and the last value is kept.
        // MileageCalculationManager.updateDistance always passes 0.0, so calls through it leave
        // distance unchanged.
        if (mileageSinceDtcCleared > 0) {
            distance = mileageSinceDtcCleared;
        }
    }

    public void addLast() {
        distance += pendingDistance;
        pendingDistance = 0.0d;
    }

    public void setRecordingTime(long time) {

    }

    public long getLastDistCalcTime() {
        // No timestamp is tracked here, so this returns -1, the same "none" value the
        // not-available strategy returns.
        return -1;
    }


    public double calculateDistance(LatLng currentPosition, double mileageSinceDtcCleared) {
        return 0.0d;
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public double calculateFinalDistance(List<TripSample> tripSampleList) {
        return distance;
    }

    @Override
    public void copy(MileageCalculation other) {
        if (other != null) {
            this.vehicleMileage = other.getVehicleMileage();
            this.mileage = other.getMileage();

            other.addLast();
            // other.getDistance() is in meters, so dividing by 1000 keeps this field in
            // kilometers, e.g. 1500 becomes 1.5.
            this.distance = other.getDistance() / 1000.0d;
        }
    }

    @Override
    public void close() {

    }
}
