/*
 * Records a trip without dongle readings, deriving mileage, speed, distance and timing from GPS
 * samples and a stored mileage estimate. The constructor injects dependencies, loads the latest
 * stored mileage for the vehicle and starts with a PendingStrategy. Once the location provider
 * state arrives, it swaps in a GPS or not-available mileage strategy and carries the distance and
 * mileage over. call maps each incoming TripSample in order: it stamps estimated mileage into the
 * sample's dongle data, sets the start point and time on first use, and updates the shared trip's
 * speed, distance, maximum and average speed before passing the sample on.
 */
package com.bosch.CDLSDK.managers.trip;

import com.bosch.CDLSDK.dongle.VehicleSpeedAndTimeReading;
import com.bosch.CDLSDK.dongle.mileageCalculation.MileageCalculation;
import com.bosch.CDLSDK.dongle.mileageCalculation.MileageCalculationGpsStrategy;
import com.bosch.CDLSDK.dongle.mileageCalculation.MileageCalculationManager;
import com.bosch.CDLSDK.dongle.mileageCalculation.MileageCalculationNotAvailableStrategy;
import com.bosch.CDLSDK.dongle.track.TripTimeCalculation;
import com.bosch.CDLSDK.managers.mileage.MileageDatabase;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.SpeedValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.trip.DongleData;
import com.bosch.CDLSDK.model.trip.Gps;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripSample;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;

// Simplified calculations for manual recording.
public class TripRecorderManual extends TripRecorder {

    /**
     * Stored by call as the engine speed in each sample's dongle data, in place of a real engine
     * reading.
     */
    public static final int NO_DONGLE_TRIP_IDENTIFIER = -100000;

    /**
     * A location whose timestamp is more than 9 seconds old is not used for the current speed.
     */
    static long gpsMaxAgeMillis = TimeUnit.SECONDS.toMillis(9);
    @Inject
    MileageManager mileageManager;
    /**
     * Latest stored mileage for the vehicle, reduced by the already recorded distance when a trip
     * is continued; null when none is stored, in which case call counts mileage from zero.
     */
    Mileage estimatedMileage;


    /**
     * Placeholder strategy used until the location provider state is known; it only holds the
     * distance and mileage handed to it, so the constructor's subscriber can copy them into the
     * real strategy. getDistance truncates, so a stored 152.9 is returned as 152.
     */
    static class PendingStrategy extends MileageCalculationNotAvailableStrategy {
        private double startDistance;
        private int vehicleMileage;

        @Override
        public int getDistance() {
            return (int) startDistance;
        }

        @Override
        public void setDistance(double theDistance) {
            startDistance = theDistance;
        }

        @Override
        public void setVehicleMileage(int mileageFromCar) {
            vehicleMileage = mileageFromCar;
        }

        @Override
        public int getMileage() {
            return vehicleMileage;
        }
    }

    TripRecorderManual(TripRecorderComponent graph, Trip trip, GarageVehicle vehicle, boolean continueTrip) {
        super(graph, trip, vehicle, continueTrip);
        // Injection must run before mileageManager is read below, otherwise
        // mileageManager.database would be reached through a null field.
        graph.inject(this);

        String vehicleId = this.vehicle.getVehicleId();
        estimatedMileage = MileageDatabase.findLatestMileage(mileageManager.database, vehicleId);

        // Example: a stored mileage of 50000 m with 2000 m already on the continued trip gives
        // 48000 m, so adding the trip distance back in call yields 50000 m again instead of
        // counting the 2000 m twice.
        if (continueTrip && estimatedMileage != null) {
            //estimate mileage by removing already known distance
            estimatedMileage = new Mileage((float) (estimatedMileage.getMileage(DistanceValue.Unit.METER) - this.trip.getDistance().getValue(DistanceValue.Unit.METER)), DistanceValue.Unit.METER);
        }

        trip.getStartAddress().getMileage().setType(Mileage.Type.ESTIMATED);
        trip.getEndAddress().getMileage().setType(Mileage.Type.ESTIMATED);

        // Only the first provider state is used, and the chosen strategy is applied on an io
        // scheduler thread, so the swap happens asynchronously to the constructor.
        subscriptions.add(
                locationApi.getProviderEnabledStream()
                        .observeOn(Schedulers.io())
                        .take(1)
                        .first()
                        .map(locationServiceState -> {
                            if (locationServiceState.providerEnabled) {
                                // the distance can be tracked by GPS
                                return new MileageCalculationGpsStrategy();
                            } else {
                                return new MileageCalculationNotAvailableStrategy();
                            }
                        })
                        .subscribe(SafeObserver.d("getProviderEnabledStream error!", newStrategy -> {
                            // Distance and mileage are read from the outgoing strategy before
                            // setMileageStrategy replaces it, then written into the new one, so
                            // values gathered meanwhile are kept.
                            int distance = mileageCalculation.getDistance();
                            int mileageFromCar = mileageCalculation.getMileage();
                            mileageCalculation.setMileageStrategy(newStrategy);
                            mileageCalculation.setDistance(new DistanceValue(distance, DistanceValue.Unit.METER));
                            mileageCalculation.setVehicleMileage(mileageFromCar, Mileage.Type.ESTIMATED.name());
                        })));
    }


    @Override
    protected final MileageCalculation createMileageStrategy() {
        // Starts with PendingStrategy so distance and mileage can be held until the constructor's
        // provider check picks the real strategy.
        return new PendingStrategy();
    }

    @Override
    public Observable<TripSample> call(Observable<TripSample> samples) {
        return samples.map(tripSample -> {
            // Mileage is the base plus the trip distance, truncated to int: a base of 48000 m and
            // a trip of 1234.7 m give 49234.
            final double baseDistance = estimatedMileage != null ? estimatedMileage.getMileage(DistanceValue.Unit.METER) : 0.0;
            final int currentMileage = (int) (baseDistance + trip.getDistance().getValue(DistanceValue.Unit.METER));
            mileageCalculation.setVehicleMileage(currentMileage, Mileage.Type.ESTIMATED.name());

            // Both branches write the same three fields; a sample without dongle data gets a fresh
            // DongleData first.
            if (tripSample.getDongleData() == null) {
                tripSample.setDongleData(new DongleData());
                tripSample.getDongleData().setMileage(currentMileage);
                tripSample.getDongleData().setTimestampMileage(Calendar.getInstance().getTimeInMillis());
                tripSample.getDongleData().setEngineSpeed(NO_DONGLE_TRIP_IDENTIFIER);
            } else {
                tripSample.getDongleData().setMileage(currentMileage);
                tripSample.getDongleData().setTimestampMileage(System.currentTimeMillis());
                tripSample.getDongleData().setEngineSpeed(TripRecorderManual.NO_DONGLE_TRIP_IDENTIFIER);
            }


            // The start time is fixed on the first sample processed while the time calculation is
            // not yet marked ready.
            if (!tripTimeCalculation.isTimeCanBeCalculated()) {
                getFirstTimeStamp();
            }

            Gps gps = tripSample.getGps();

            final AccountBase currentAccount = accountProvider.getCurrentUserQuick();


            // set the start point
            if (trip.getStartAddress().getLocation() == null && currentAccount.getTriplogConfiguration().isStartEndAllowed()) {
                trip.getStartAddress().setLocation(tripSample.getGps());
                saveTrip();
            }

            // overwrite mileage with estimated distance if mileage has not been set
            if (estimatedMileage != null && estimatedMileage.getMileage(DistanceValue.Unit.METER) > 0
                    && ( 0 == trip.getStartAddress().getMileage(DistanceValue.Unit.METER) || -1 == trip.getStartAddress().getMileage(DistanceValue.Unit.METER)) ) {
                // A start mileage of 0 or -1 is treated as unset and replaced by a positive
                // estimate; once it is set, later samples leave it alone.
                trip.getStartAddress().setMileage(estimatedMileage.getMileage(DistanceValue.Unit.METER), DistanceValue.Unit.METER, Mileage.Type.ESTIMATED);
                saveTrip();
            }

            double speed = 0d;
            if (null != gps) {
                // Example with the 9 s limit: at now = 100000 ms, a fix stamped 90000 ms is older
                // than 91000 ms, so speed stays 0; without GPS the speed is 0 too.
                if (gps.getTimestamp().getMilliseconds() < System.currentTimeMillis() - gpsMaxAgeMillis) {
                    // location too old for the current speed
                    speed = 0d;
                } else {
                    speed = gps.getSpeed();
                }
            }

            // avoid propagation of negative speed to average speed and time calculation
            if (speed < 0) {
                speed = 0;
            }
            trip.setLatestSpeed(speed);
            tripTimeCalculation.updateDrivingSpeed(speed);

            double rpm = 1 ;

            tripTimeCalculation.updateEngineSpeed(rpm);


            /*
            * calculate distance
            */

            Trip currentTrip = TripRecorderManual.this.trip;
            MileageCalculationManager calc = mileageCalculation;
            // Distance only advances when the current strategy reports availability; otherwise the
            // trip keeps its previous distance.
            if (calc.isAvailable()) {
                calc.updateDistance(gps != null ? gps.getLatLng() : null, new VehicleSpeedAndTimeReading(speed, Timestamp.now().getMilliseconds()));

                int distance = calc.getDistance();
                currentTrip.setDistance(new DistanceValue(distance, DistanceValue.Unit.METER));
            }
            currentTrip = TripRecorderManual.this.trip;

            final AccountBase currentUser = accountProvider.getCurrentUserQuick();
            boolean maxSpeedAllowed = currentUser.getTriplogConfiguration().isMaxSpeedAllowed();

            // When the account disallows maximum speed it is cleared on every sample; otherwise it
            // only ever grows.
            if (maxSpeedAllowed) {

                double maxSpeed = tripSample.getGps() == null ? 0 : speed;
                if (maxSpeed > currentTrip.getMaxSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR)) {
                    currentTrip.setMaxSpeed(new SpeedValue(maxSpeed, SpeedValue.Unit.KILOMETERS_PER_HOUR));
                }
            } else {
                currentTrip.setMaxSpeed(null);
            }

            //update endtime
            tripTimeCalculation.updateEndTime(trip, new Timestamp(tripSample.getTimestamp()),
                    System.currentTimeMillis());


            //number of trip samples
            trip.setNumberOfSamples(trip.getNumberOfSamples() + 1);

            // check if Average Speed won't be NaN or reached infinite value
            double calcAverageSpeedValue = trip.getAverageSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR);

            // speedSum and sampleCount advance, and the average is recomputed, only while the
            // stored average is a finite number.
            if(!(Double.valueOf(calcAverageSpeedValue).isNaN() || Double.valueOf(calcAverageSpeedValue).isInfinite())){

                speedSum += speed;
                sampleCount++;

                //calculates average speed (overall)
                double averageSpeed = 0;
                if (mileageCalculation.isAvailable()) {
                    long lastCalcTime = mileageCalculation.getLastDistCalcTime();
                    if (lastCalcTime != -1L) {
                        // Driving time is the span from the start timestamp to the last distance
                        // calculation, minus pauses.
                        long div = lastCalcTime - trip.getStartAddress().getTimestamp().getMilliseconds()
                                - trip.getPauseTimeMillis();
                        if (div > 0) {
                            if (div > 0) {
                                // Meters times 3600 over milliseconds gives km/h: 1000 m over
                                // 120000 ms yields 30 km/h.
                                averageSpeed = trip.getDistance().getValue(DistanceValue.Unit.METER) * 3600L / div;
                            }
                        }
                        double max = trip.getMaxSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR);
                        // The average is capped at the recorded maximum whenever that maximum is
                        // above -1.
                        if (max > -1 && averageSpeed > max) {
                            averageSpeed = max;
                        }
                    }
                }
                // A zero result leaves the previous average and count untouched.
                if (averageSpeed != 0 ) {
                    trip.setAverageSpeed(new SpeedValue(averageSpeed, SpeedValue.Unit.KILOMETERS_PER_HOUR));
                    trip.setAvgSpeedCount(sampleCount);
                }

            }


            return tripSample;
        });
    }

    /**
     * Uses the last distance calculation time as the trip start when the strategy has one, else
     * the current time. That start is fed into the mileage strategy and the time calculation, and
     * the latter is marked ready, which the check in call reads.
     */
    private void getFirstTimeStamp() {
        if (mileageCalculation.isAvailable() && mileageCalculation.getLastDistCalcTime() != -1L) {
            trip.getStartAddress().setTimestamp(new Timestamp(mileageCalculation.getLastDistCalcTime()));
        } else {
            trip.getStartAddress().setTimestamp(Timestamp.now());
        }

        if (mileageCalculation.isAvailable()) {
            mileageCalculation.setRecordingTime(trip.getStartAddress().getTimestamp().getMilliseconds());
        }

        TripTimeCalculation ttc = tripTimeCalculation;
        ttc.setLastAddedRecordTime(trip.getStartAddress().getTimestamp());
        ttc.setTimeCanBeCalculated(true);
    }


    @Override
    public void close() throws IOException {
        super.close();
    }

}
