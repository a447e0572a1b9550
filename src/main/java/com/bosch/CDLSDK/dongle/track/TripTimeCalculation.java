/*
 * Splits elapsed trip time into driving, standing and pause buckets according to the latest
 * driving and engine speeds, and writes the totals to a Trip as rounded seconds. Two clocks run
 * side by side: the reading clock advances by speed-reading timestamps and the live clock by the
 * caller's current time. A trip is opened by startNewTrip or continueTrip, fed by the speed
 * setters, advanced by updateEndTime and closed by endTrip. Time counts only once the engine has
 * reported a positive speed during the trip and timeCanBeCalculated is true.
 */
package com.bosch.CDLSDK.dongle.track;

import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.trip.Trip;

public class TripTimeCalculation {
    private boolean tripStarted = false;
    private boolean engineWasOn = false;
    private boolean timeCanBeCalculated = false;

    /**
     * Live-clock mark: the current time passed to the last counted update.
     */
    private long lastRecordTime;
    /**
     * Reading-clock mark: the last nonzero speed timestamp, or the moment a trip began or resumed.
     */
    private long lastSpeedReadingTime;
    private long pauseTimeMillis;
    private long pauseLiveMillis;
    private long standingTimeMillis;
    private long standingLiveMillis;
    private long drivingTimeMillis;
    private long drivingLiveMillis;
    private double engineSpeed;
    private double drivingSpeed;

    /**
     * These counts are static, so every instance shares them, and whichever instance next resumes
     * a trip consumes them.
     */
    private static long drivingTimeCountdown = 0;
    private static long standingTimeCountdown = 0;

    public static TripTimeCalculation create() {
        return new TripTimeCalculation();
    }

    public static void incrementDrivingTimeCountdown() {
        drivingTimeCountdown++;
    }

    public static void incrementStandingTimeCountdown() {
        standingTimeCountdown++;
    }

    public void startNewTrip() {
        drivingTimeMillis = 0;
        standingTimeMillis = 0;
        pauseTimeMillis = 0;
        drivingLiveMillis = 0;
        standingLiveMillis = 0;
        pauseLiveMillis = 0;
        lastSpeedReadingTime = Timestamp.now().getMilliseconds();
        lastRecordTime = lastSpeedReadingTime;
        engineSpeed = 0;
        drivingSpeed = 0;
        tripStarted = true;
        engineWasOn = false;
        // A new trip counts no time until setTimeCanBeCalculated(true) is called.
        timeCanBeCalculated = false;
    }

    public void continueTrip(Trip trip) {
        if(!tripStarted){

            //we must set last lastRecordTime to now not to count in the time elapsed between trips.
            setLastAddedRecordTime(Timestamp.now());

            //Driving and standing time are only counted again after the first engine speed is received.
            //Pause time is counted immediately: it is the time elapsed since the end of the previous trip.
            long newEndTripTimeMillis = trip.getEndAddress().getTimestamp().getMilliseconds();
            // Both marks were just set to now, so this is the gap since the stored end in
            // truncated whole seconds: an end at 100000 ms with now at 165400 ms adds 65 s of
            // pause.
            long timeSinceEndTrip = (lastSpeedReadingTime - newEndTripTimeMillis)/1000;
            trip.setPauseTime(trip.getPauseTime() + timeSinceEndTrip);
            // The standing countdown is folded in only when the driving countdown is positive;
            // both are added to the trip as they stand and then reset to zero.
            if(drivingTimeCountdown > 0) {
                setLastAddedRecordTime(Timestamp.now());
                trip.setDrivingTime(trip.getDrivingTime() + drivingTimeCountdown);
                drivingTimeCountdown = 0;
                setLastAddedRecordTime(Timestamp.now());
                trip.setStandingTime(trip.getStandingTime() + standingTimeCountdown);
                standingTimeCountdown = 0;
            }
            //overwrite countdown.
            drivingTimeMillis = trip.getDrivingTimeMillis();
            standingTimeMillis = trip.getStandingTimeMillis();
            pauseTimeMillis = trip.getPauseTimeMillis();
            drivingLiveMillis = trip.getDrivingTimeMillis();
            standingLiveMillis = trip.getStandingTimeMillis();
            pauseLiveMillis = trip.getPauseTimeMillis();

            trip.setDurationLive((long) Math.round((drivingLiveMillis + standingLiveMillis + pauseLiveMillis)/1000.0));
            engineSpeed = 0;
            drivingSpeed = 0;
            tripStarted = true;
            engineWasOn = false;
            timeCanBeCalculated = true;
        }
    }

    public void endTrip(Trip trip, Timestamp endTripTime) {
        long endTripTimeMillis = endTripTime.getMilliseconds();
        // The end time serves as both clock values, so the last interval lands in whichever bucket
        // the current speeds select before counting stops.
        updateEndTime(trip, endTripTime, endTripTimeMillis);
        tripStarted = false;
        timeCanBeCalculated = false;
    }

    public void updateEngineSpeed(double engineSpeed) {
        this.engineSpeed = engineSpeed;
        // engineWasOn latches and is cleared only when a trip starts or resumes; readings that
        // arrive before a trip opens do not set it.
        if(this.engineSpeed > 0 && tripStarted) {
            engineWasOn = true;
        }
    }

    public void updateDrivingSpeed(double drivingSpeed) {
        this.drivingSpeed = drivingSpeed;
    }

    public void updateEndTime(Trip trip, Timestamp currentTimestamp, long speedTimestamp) {
        if(trip != null && trip.getEndAddress() != null && engineWasOn && timeCanBeCalculated){

            // Bucket choice: a driving speed of 0.5 means driving, driving 0 with engine 800 means
            // standing, and both at 0 means pause.
            if (drivingSpeed > 0.2) {
                // A speedTimestamp of 0 advances only the live clock, leaving the reading mark and
                // the end address timestamp unchanged.
                if (speedTimestamp != 0) {
                    // With the last reading at 10000 ms and this one at 12500 ms, 2500 ms are
                    // added to driving.
                    drivingTimeMillis += speedTimestamp - lastSpeedReadingTime;
                }
                drivingLiveMillis += currentTimestamp.getMilliseconds() - lastRecordTime;
            } else if (engineSpeed > 0) {
                if (speedTimestamp != 0) {
                    standingTimeMillis += speedTimestamp - lastSpeedReadingTime;
                }
                standingLiveMillis += currentTimestamp.getMilliseconds() - lastRecordTime;
            } else {
                if (speedTimestamp != 0) {
                    pauseTimeMillis += speedTimestamp - lastSpeedReadingTime;
                }
                pauseLiveMillis += currentTimestamp.getMilliseconds() - lastRecordTime;
            }
            // Totals are stored as seconds rounded half up, so 2500 ms becomes 3 s.
            trip.setDrivingTime((long) Math.round(drivingTimeMillis/1000.0));
            trip.setStandingTime((long) Math.round(standingTimeMillis/1000.0));
            trip.setPauseTime((long) Math.round(pauseTimeMillis/1000.0));
            trip.setDrivingLiveTime((long) Math.round(drivingLiveMillis/1000.0));
            trip.setFullStandingLiveTime((long) Math.round((standingLiveMillis + pauseLiveMillis)/1000.0));
            lastRecordTime = currentTimestamp.getMilliseconds();
            if (speedTimestamp != 0) {
                lastSpeedReadingTime = speedTimestamp;
                trip.getEndAddress().setTimestamp(new Timestamp(speedTimestamp));
            }
            long currentDeltaMillis = currentTimestamp.getMilliseconds() - trip.getStartAddress().getTimestamp().getMilliseconds();
            long calculatedDeltaMillis = drivingLiveMillis + standingLiveMillis + pauseLiveMillis;
            // Example: a trip that started at 0, with now at 60000 ms and a live sum of 58000 ms,
            // is off by 2000 ms, which exceeds 1000, so live pause becomes the trip time minus
            // driving and standing live time.
            if(Math.abs(currentDeltaMillis - calculatedDeltaMillis) > 1000) {
                //live times drifted from the elapsed trip time, so the live pause time is recomputed
                pauseLiveMillis = trip.getTripTime().getMilliseconds() - (drivingLiveMillis + standingLiveMillis);
                trip.setFullStandingLiveTime((long) Math.round((standingLiveMillis + pauseLiveMillis)/1000.0));
            }
            // Live duration is the sum of two values that were already rounded separately.
            trip.setDurationLive(trip.getDrivingLiveTime() + trip.getFullStandingLiveTime());
        }
    }

    public boolean isTimeCanBeCalculated() {
        return timeCanBeCalculated;
    }

    public void setTimeCanBeCalculated(boolean timeCanBeCalculated) {
        this.timeCanBeCalculated = timeCanBeCalculated;
    }

    public void setLastAddedRecordTime(Timestamp lastAddedRecordTime) {
        lastSpeedReadingTime = lastAddedRecordTime.getMilliseconds();
        lastRecordTime = lastAddedRecordTime.getMilliseconds();
    }

    public long getFullStandingTimeMillis() {
        return standingTimeMillis + pauseTimeMillis;
    }
}
