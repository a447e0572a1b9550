/*
 * Accumulates trip distance in meters from consecutive GPS positions, measuring each step from the
 * previous position to the current one with GpsTools.distInMeters. Steps are buffered in
 * pendingDistance and move into distance only once the buffer passes 10 m, and addLast flushes
 * whatever remains. Vehicle mileage is taken from the car in kilometers and kept in meters.
 */
package com.bosch.CDLSDK.dongle.mileageCalculation;

import com.bosch.CDLSDK.dongle.VehicleSpeedAndTimeReading;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.CDLSDK.model.trip.TripSample;
import com.bosch.CDLSDK.tools.GpsTools;

import java.util.List;

/**
 * Mileage calculation strategy based on GPS location data
 */
public class MileageCalculationGpsStrategy implements MileageCalculation {

    private int vehicleMileage = -1;
    private int mileage = -1;

    private double distance = 0.0;
    private double pendingDistance = 0.0;

    private LatLng lastPosition = null;
    private long lastDistCalcTime = -1;

    public int getVehicleMileage() {
        return vehicleMileage;
    }

    public void setVehicleMileage(int mileageFromCar) {
        vehicleMileage = mileageFromCar;
        // Only the first call sets mileage, since -1 means unset, and converts km to m, e.g. 12345
        // becomes 12345000; later calls update only vehicleMileage.
        if (mileage == -1) {
            mileage = vehicleMileage;
            mileage = changeKmToMeters(vehicleMileage);
        }
    }

    public void overrideVehicleMileage(int mileageFromCar) {

    }

    public int getDistance() {
        // Truncates down to a multiple of 10 m: 1237.8 becomes (int) 123.78 = 123, then 1230.
        return (int) (distance / 10) * 10;
    }

    public void setDistance(double startDistance) {
        distance = startDistance;
    }

    public int getMileage() {
        return mileage;
    }

    public int changeKmToMeters(int mileageCar) {
        return mileageCar * 1000;
    }

    @Override
    public void updateDistance(LatLng currentPosition, double mileageSinceDtcCleared, VehicleSpeedAndTimeReading vsr) {
        // The first position, and any position after a null, only seeds lastPosition, so no
        // segment spans a null gap.
        if (lastPosition != null && currentPosition != null) {
            pendingDistance += calculateDistance(currentPosition, mileageSinceDtcCleared);

            // Example: segments of 4, 4 and 3 m leave pending at 8 m and then 11 m, so only the
            // third call moves 11 m into distance.
            if (pendingDistance > 10.0d) {
                distance += pendingDistance;
                pendingDistance = 0.0d;
            }
        }
        lastPosition = currentPosition;
        // The timestamp is recorded whenever a reading is given, even when no distance was added.
        if (vsr != null) {
            lastDistCalcTime = vsr.getTimestamp();
        }
    }

    public void addLast() {
        distance += pendingDistance;
        pendingDistance = 0.0d;
    }

    public void setRecordingTime(long time) {

    }

    public long getLastDistCalcTime() {
        return lastDistCalcTime;
    }


    public double calculateDistance(LatLng currentPosition, double mileageSinceDtcCleared) {
        double segmentDistance = 0.0d;
        segmentDistance = GpsTools.distInMeters(lastPosition, currentPosition);
        return segmentDistance;
    }

    @Override
    public boolean isAvailable() {
        return true;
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

            // Flushes the source's pending meters before its distance is read, which mutates the
            // source strategy.
            other.addLast();
            this.distance = other.getDistance();
        }
    }

    @Override
    public void close() {
        // Clearing the last position makes the next update start a new chain instead of measuring
        // from the old point.
        lastPosition = null;
    }

}
