/*
 * Contract shared by the mileage strategies, which MileageCalculationManager calls through. Each
 * implementation keeps its own vehicle mileage and trip distance, and getDistance reports that
 * distance in meters. copy lets one strategy take over another's state, and close comes from
 * Closeable.
 */
package com.bosch.CDLSDK.dongle.mileageCalculation;

import com.bosch.CDLSDK.dongle.VehicleSpeedAndTimeReading;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.CDLSDK.model.trip.TripSample;

import java.io.Closeable;
import java.util.List;

public interface MileageCalculation extends Closeable {

    int getVehicleMileage();

    void setVehicleMileage(int mileageFromCar);

    void overrideVehicleMileage(int mileageFromCar);

    int getDistance();

    void setDistance(double startDistance);

    int getMileage();

    /**
     * The implementations that convert multiply by 1000 in int arithmetic, so inputs above 2147483
     * km wrap around.
     */
    int changeKmToMeters(int mileageCar);

    void updateDistance(LatLng currentPosition, double mileageSinceDtcCleared, VehicleSpeedAndTimeReading vsr);

    void addLast();

    void setRecordingTime(long recordingTime);

    long getLastDistCalcTime();

    double calculateDistance(LatLng currentPosition, double mileageSinceDtcCleared);

    boolean isAvailable();

    double calculateFinalDistance(List<TripSample> tripSampleList);

    /**
     * The implementations that copy call other.addLast() before reading its distance, so copying
     * also changes the source strategy.
     */
    void copy(MileageCalculation other);
}
