/*
 * Integrates vehicle-speed readings over time into a trip distance in meters. updateDistance needs
 * two consecutive readings and timestamps that have started moving; each accepted step multiplies
 * the elapsed milliseconds by the speed averaged with the previous reading. addLast ends a segment
 * by dropping the last reading and re-freezing timestamps without clearing distance.
 * setRecordingTime sets the timestamp from which the first step of a segment is measured.
 */
package com.bosch.CDLSDK.dongle.mileageCalculation;

import com.bosch.CDLSDK.dongle.VehicleSpeedAndTimeReading;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.CDLSDK.model.trip.TripSample;

import java.util.List;

import timber.log.Timber;

/**
 * Mileage calculation strategy based on car's vehicle speed (VSS).
 * This strategy is incremental meaning that it adds subsequent speed readout to the current distance value
 * taking into the account time elapsed from last readout.
 */
public class MileageCalculationVehicleSpeedStrategy implements MileageCalculation {

    /**
     * Steps shorter than this many milliseconds are skipped without advancing the base reading.
     */
    private static int minUpdateInterval = 500; //miliseconds

    private int vehicleMileage = -1;
    private int mileage = -1;
    private double distance = 0.0;

    /**
     * Stays true until a reading's timestamp differs from the previous one, and no distance is
     * added while it is true.
     */
    private boolean timestampFrozen = true;
    private long lastTimestamp = -1;
    private boolean recordingTimeApplied = false;

    private boolean firstSample = true;

    private VehicleSpeedAndTimeReading lastReading = null;

    private long recordingTime = -1;
    private long lastDistCalcTime = -1;

    public int getVehicleMileage() {
        return vehicleMileage;
    }

    public void setVehicleMileage(int mileageFromCar) {
        vehicleMileage = mileageFromCar;

        Timber.tag(MileageCalculationManager.MILEAGE_CALCULATION_ISSUE_TAG).i("VSS - setting mileage from car: %s", mileageFromCar);

        if (mileage == -1) {
            // Unlike the GPS and DTC strategies, mileage is copied without km-to-m conversion, and
            // only while it is still -1.
            mileage = vehicleMileage;
        }
    }

    public void overrideVehicleMileage(int mileageFromCar) {
        // Overwrites both values unconditionally, unlike setVehicleMileage.
        vehicleMileage = mileageFromCar;
        mileage = vehicleMileage;
        Timber.tag(MileageCalculationManager.MILEAGE_CALCULATION_ISSUE_TAG).i("VSS - overriding mileage from car: %s", mileageFromCar);
    }

    public int getDistance() {
        return (int) Math.round(distance);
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

    public void updateDistance(LatLng currentPosition, double mileageSinceDtcCleared, VehicleSpeedAndTimeReading vsr) {

        // get time elapsed

        if (!(lastReading == null || lastReading.getTimestamp() == 0) && !(vsr == null || vsr.getTimestamp() == 0) &&
                !timestampFrozen) {
            // check if we need to apply recording time
            if (!recordingTimeApplied) {
                // Once per segment, the stored reading's timestamp is replaced by recordingTime,
                // so the first step is measured from the recording start; this modifies the
                // reading object the caller passed in earlier.
                recordingTimeApplied = true;
                lastReading.setTimestamp(recordingTime);
            }


            long lastTimestamp = lastReading.getTimestamp();
            long deltaT = vsr.getTimestamp() - lastTimestamp;


            // Returning here keeps lastReading and lastTimestamp, so the next reading is measured
            // from the older base; e.g. readings at 0, 300 and 700 ms give a single 700 ms step.
            if (deltaT < minUpdateInterval) {
                return;
            }

            double lastSpeed = lastReading.getSpeed(); //kmh
            double speed = vsr.getSpeed(); //kmh

            // The first step of a segment uses the current speed alone, and later steps use the
            // mean of the two readings.
            if (firstSample) {
                firstSample = false;
            } else {
                speed = (speed + lastSpeed) / 2.0;
            }

            speed /= 3.6; // convert to meters per second


            // Example: speeds of 36 and 54 km/h average to 45 km/h, which is 12.5 m/s, so a deltaT
            // of 2000 ms adds 2000 × 12.5 / 1000 = 25 m.
            double dDistance = deltaT * speed / 1000;

            distance += dDistance;

            lastDistCalcTime = vsr.getTimestamp();
        }


        // This compares against the field, not the local variable of the same name above. The
        // first reading with a new timestamp unfreezes the calculation, and the reading is stored
        // as the base even when no step was taken.
        if (timestampFrozen && lastTimestamp != vsr.getTimestamp()) {
            timestampFrozen = false;
        }
        lastTimestamp = vsr.getTimestamp();
        lastReading = vsr;
    }

    public void addLast() {
        // distance is kept, so a later segment adds to the same total.
        lastReading = null;
        timestampFrozen = true;
        recordingTimeApplied = false;
        lastDistCalcTime = -1;

        firstSample = true;
    }

    public void setRecordingTime(long time) {
        recordingTime = time;

        // A reading that is already held is rebased at once, so the next step starts from the
        // recording time.
        if (lastReading != null) {
            lastReading.setTimestamp(recordingTime);
        }
    }

    public long getLastDistCalcTime() {
        return lastDistCalcTime;
    }


    public double calculateDistance(LatLng currentPosition, double mileageSinceDtcCleared) {
        double segmentDistance = 0.0;
        // Returns the whole accumulated distance and ignores both arguments.
        segmentDistance = distance;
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

            // Resets the source's segment state and then takes its distance rounded to meters.
            other.addLast();
            this.distance = other.getDistance();
        }
    }

    @Override
    public void close() {

    }
}
