/*
 * Attaches dongle readings to each trip sample and keeps the vehicle mileage, trip distance,
 * speeds and start and end mileage consistent while a dongle-backed trip is recorded. The
 * constructor injects dependencies, reads the latest stored mileage and the per-vehicle accuracy
 * flag, and takes a single mileage response from the dongle response stream. It also probes which
 * fuel signals the vehicle offers. When that probe emits, it creates the reminder and
 * fuel-consumption collectors and subscribes to DTC, engine-state and coolant-temperature streams.
 * call() runs each sample through mileage correction and then updateFromSample, which derives
 * distance, max and average speed and end mileage. State such as lostInitialMileage,
 * latestMileage, has10kmAccuracy and continuedTripDistance carries over from sample to sample.
 */
package com.bosch.CDLSDK.managers.trip;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.RecorderProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.fuel.FuelProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.EngineManager;
import com.bosch.CDLSDK.dongle.VehicleSpeedAndTimeReading;
import com.bosch.CDLSDK.dongle.availablerequest.AdditionalCheck;
import com.bosch.CDLSDK.dongle.availablerequest.AvailableResponses;
import com.bosch.CDLSDK.dongle.availablerequest.AvailableStatus;
import com.bosch.CDLSDK.dongle.diaxreader.DiaxReader;
import com.bosch.CDLSDK.dongle.dtc.DtcHandler;
import com.bosch.CDLSDK.dongle.fuelCalculation.FuelConsumptionManager;
import com.bosch.CDLSDK.dongle.mileageCalculation.MileageCalculation;
import com.bosch.CDLSDK.dongle.mileageCalculation.MileageCalculationVehicleSpeedStrategy;
import com.bosch.CDLSDK.dongle.reminders.ReminderCollector;
import com.bosch.CDLSDK.managers.mileage.MileageDatabase;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.Event;
import com.bosch.CDLSDK.model.SpeedValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.diax.response.DiaxResponse;
import com.bosch.CDLSDK.model.diax.response.DiaxResponseBase;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripSample;
import com.bosch.CDLSDK.model.workshops.ECTValue;
import com.bosch.CDLSDK.recorder.RecorderDatabase;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

import static com.bosch.CDLSDK.model.DistanceValue.Unit.METER;

/**
 * Records the trip based on data from the dongle
 */
class TripRecorderDiax extends TripRecorder {

    /**
     * Holds one boolean per vehicle id: the mileage-accuracy flag, read in the constructor with a
     * default of true and written by persistAccuracyLevel.
     */
    @Preferences
    @Inject SharedPreferences preferences;

    @Inject ErrorProvider mErrorProvider;
    @Inject FuelProvider mFuelProvider;
    @Inject RecorderProvider mRecorderProvider;
    @Inject MileageManager mMileageManager;

        @Inject
    RecorderDatabase db;

    /**
     * Stays null until the fuel-availability probe in the constructor emits, which is why close()
     * and updateFromSample check it for null before use.
     */
    FuelConsumptionManager fuelConsumptionManager;

    ReminderCollector reminderCollector;
    DiaxReader diaxReader;
    /**
     * Volatile so that the sample pipeline sees the instance assigned in the constructor; the map
     * step reads it once into a local variable.
     */
    volatile RecorderDiax recorderDiax;
    AccountBase currentUser;

    /**
     * Metres by which the dongle mileage ran ahead of start mileage plus driven distance. Zero
     * means no jump has been detected yet; once it is positive, estimated mileage is start +
     * lostInitialMileage + distance.
     */
    int lostInitialMileage;
    /**
     * Highest known mileage in metres, or -1 when nothing is stored for the vehicle. The first
     * valid dongle mileage response can raise it.
     */
    int latestMileage = -1;
    private int endMileage = -1;
    /**
     * Distance already recorded when a continued trip resumes, set in calculateCurrentMileage. It
     * is reset to 0 after a correction so that each correction is applied once.
     */
    int continuedTripDistance;
    /**
     * When true, the dongle mileage is treated as moving in 10 km steps. It is cleared, and
     * persisted, once a reading is seen to step by a single kilometre.
     */
    boolean has10kmAccuracy = true;
    boolean tripContinued = false;
    boolean mileageIsAvailable = true;
    /**
     * In metres: on a continued trip, a sample mileage more than this far above the estimated end
     * mileage causes lostInitialMileage to be recomputed.
     */
    private final int lostMileageThreshold = 1200;
    /**
     * Set when the fuel-availability probe has applied its result; gates feeding the fuel manager
     * and handling coolant-temperature responses.
     */
    boolean availableMapUpdated = false;
    /**
     * DTC error list from the previous emission, compared with the next one to decide whether a
     * new error appeared while driving.
     */
    List<com.bosch.CDLSDK.model.carhealth.Error> lastErrors = null;
    /**
     * Created on first use and then updated in place, so the trip keeps the same DistanceValue
     * instance for its whole length.
     */
    private DistanceValue tripDistance;

    @Override
    protected final MileageCalculation createMileageStrategy() {
        // Trip distance is derived from vehicle speed and time readings rather than from GPS
        // positions alone.
        return new MileageCalculationVehicleSpeedStrategy();
    }

    @Override
    public void close() throws IOException {
        // Each collector may still be null if the fuel probe never emitted, so each is closed only
        // when it exists; the base class closes last.
        if (recorderDiax != null) {
            recorderDiax.close();
        }
        if (reminderCollector != null) {
            reminderCollector.close();
        }
        if (fuelConsumptionManager != null) {
            fuelConsumptionManager.close();
        }

        super.close();
    }

    /**
     * Processes the samples, appends dongle data and mileage-related data
     *
     * @param tripSampleObservable Observable of new samples
     * @return Emits the samples with appended dongle and mileage-related data
     */
    @Override
    public Observable<TripSample> call(Observable<TripSample> tripSampleObservable) {
        // A first step refreshes the user, the map step corrects mileage and updates the trip, and
        // a last step can override distance from stored mileage; every sample is passed on even
        // when processing throws.
        return tripSampleObservable
                .doOnNext(tripSample -> {
                    //refresh current user once in a while
                    if (tripSample.getTripOrderNumber() % 10 == 0) {
                        currentUser = accountProvider.getCurrentUserQuick();
                    }
                })
                .map(tripSample -> {
                    if (trip != null && recorderDiax != null) {   // the first sample can come before the constructor made recorderDiax
                        // A single read of the volatile field, so every use below sees the same
                        // recorder instance.
                        RecorderDiax recorderDiax = this.recorderDiax;

                        // appending dongle data on every sample event
                        TripSample dongleSample = new TripSample(trip.getUserTripUUID(), null, null);
                        dongleSample.setDongleData(recorderDiax.dongleData);
                        tripSample.addDongleData(dongleSample);

                        try {
                            // Mileage in metres as reported in this sample; zero or negative means
                            // the dongle gave no usable value.
                            int newMileage = tripSample.getDongleData().getMileage();

                            // Logged only on every fifth sample to limit log volume.
                            if (trip.getNumberOfSamples() % 5 == 0) Timber.tag("MILEAGE_CORRECTION").d("Mileage - sample: %d, starting: %d, estimated: %d, latest: %d", newMileage, mileageCalculation.getMileage(), mileageCalculation.getMileage() + mileageCalculation.getDistance(), latestMileage);

                            boolean mileageAvailable = mileageIsAvailable;
                            // Uses the dongle reading only when the mileage ident is available and
                            // the reading is positive; otherwise the else branch estimates mileage
                            // from the stored start mileage.
                            if (mileageIsAvailable && newMileage > 0) {

                                // Detects 1 km resolution. Example: start 52,400 m, distance 1,300
                                // m, sample 53,100 m gives 53 − 52 = 1, so the flag is cleared and
                                // stored for the vehicle. This is checked only while no lost
                                // mileage has been found.
                                if (lostInitialMileage == 0 && mileageCalculation.getDistance() > 1200 && newMileage / 1000 - mileageCalculation.getMileage() / 1000 == 1) {
                                    has10kmAccuracy = false;
                                    persistAccuracyLevel();
                                    mileageCalculation.setHas10kmAccuracy(has10kmAccuracy);
                                    Timber.tag("MILEAGE_CORRECTION").d("Vehicle has 1km accuracy!");
                                }

                                //for 10km accuracy vehicles check the difference between consecutive sample mileages up to 10km
                                //when the first threshold is breached
                                //record the number of lost km for the duration of the trip
                                if (has10kmAccuracy && lostInitialMileage == 0 && mileageCalculation.getDistance() < 10000 && newMileage / 10000 - mileageCalculation.getMileage() / 10000 == 1) {
                                    // Example: start 50,000, distance 3,000, sample 60,000 (bucket
                                    // 5 to 6) gives lost 7,000 and a new start of 57,000. From
                                    // then on the mileage is estimated as 50,000 + 7,000 + 3,000 =
                                    // 60,000.
                                    lostInitialMileage = newMileage - mileageCalculation.getMileage() - mileageCalculation.getDistance();
                                    int newStartMileage = mileageCalculation.getMileage() + lostInitialMileage;
                                    trip.getStartAddress().setMileage(newStartMileage, DistanceValue.Unit.METER, Mileage.Type.ESTIMATED);
                                    Timber.tag("MILEAGE_CORRECTION").d("lostInitialMileage calculated: %d, changing trip starting mileage %d", lostInitialMileage, newStartMileage);
                                    continuedTripDistance = 0;
                                }

                                //10km accuracy once triggered
                                //once triggered rely on mileage + distance calculated by the app for estimated mileage
                                if (has10kmAccuracy && lostInitialMileage > 0) {
                                    int realMileage = mileageCalculation.getMileage() + lostInitialMileage + mileageCalculation.getDistance();
                                    Timber.tag("MILEAGE_CORRECTION").d("Fixed mileage with lost initial km: %d", realMileage);
                                    mileageCalculation.setVehicleMileage(realMileage, Mileage.Type.ESTIMATED.name() + " 10km");
                                } else if (has10kmAccuracy && (newMileage == mileageCalculation.getMileage() || latestMileage == mileageCalculation.getMileage()) && mileageCalculation.getDistance() > 0) {
                                    int realMileage = mileageCalculation.getMileage() + mileageCalculation.getDistance();
                                    Timber.tag("MILEAGE_CORRECTION").d("Fixed mileage with distance: %d", realMileage);
                                    mileageCalculation.setVehicleMileage(realMileage, Mileage.Type.ESTIMATED.name() + " 1km");
                                } else {
                                    // Otherwise the dongle reading is taken as the automatic
                                    // mileage.
                                    mileageCalculation.setVehicleMileage(mileageIsAvailable ? newMileage : mileageCalculation.getMileage() + mileageCalculation.getDistance(), Mileage.Type.AUTOMATIC.name());
                                }

                                // set mileage if not available
                                if (!mileageIsAvailable) {
                                    int estimatedValue = mileageCalculation.getMileage() + mileageCalculation.getDistance();
                                    long sampleTime = Timestamp.now().getMilliseconds();
                                    Timber.tag("MILEAGE_CORRECTION").d("Setting mileage to sample: %d, timestamp: %d", estimatedValue, sampleTime);
                                    tripSample.getDongleData().setMileage(mileageCalculation.getMileage() + mileageCalculation.getDistance());
                                    tripSample.getDongleData().setTimestampMileage(Timestamp.now().getMilliseconds());
                                }


                            } else {
                                // No usable dongle mileage: an estimate from the resolved start
                                // mileage is written into the sample with the current time, so
                                // later steps see a mileage value.
                                int estimatedValue = calculateCurrentMileage(resolveStartMileage());
                                tripSample.getDongleData().setMileage(estimatedValue);
                                tripSample.getDongleData().setTimestampMileage(Timestamp.now().getMilliseconds());
                                mileageCalculation.setVehicleMileage(estimatedValue, Mileage.Type.ESTIMATED.name());
                            }

                            //once the vehicle starts moving and the trip time cannot be calculated yet,
                            //the trip start time is taken from this sample
                           if (!tripTimeCalculation.isTimeCanBeCalculated() && tripSample.getDongleData().getSpeed() > 0.2) {
                                // The last distance-calculation time is preferred because it marks
                                // when movement was actually measured; without it, the current
                                // time is used.
                                if (mileageCalculation.isAvailable() && mileageCalculation.getLastDistCalcTime() != -1L) {
                                    trip.getStartAddress().setTimestamp(new Timestamp(mileageCalculation.getLastDistCalcTime()));
                                } else {
                                    trip.getStartAddress().setTimestamp(Timestamp.now());
                                }
                                if (mileageCalculation.isAvailable()) {
                                    mileageCalculation.setRecordingTime(trip.getStartAddress().getTimestamp().getMilliseconds());
                                }
                                // Setting the flag makes this block run only once per trip, at the
                                // first sample faster than 0.2.
                                tripTimeCalculation.setLastAddedRecordTime(trip.getStartAddress().getTimestamp());
                                tripTimeCalculation.setTimeCanBeCalculated(true);
                            }

                            //Update all needed data from tripSample through utility method
                            updateFromSample(tripSample, mileageAvailable && mileageIsAvailable);

                            //on detecting first movement record start location as soon as GPS data is available
                            if (trip.getStartAddress().getLocation() == null && startEndAllowed) {
                                trip.getStartAddress().setLocation(tripSample.getGps());
                                saveTrip();
                            }

                            //on detecting first movement record starting mileage as soon as mileage data is available
                            if (tripSample.getDongleData() != null && tripSample.getDongleData().getMileage() > 0) {
                                // A start mileage of -1 or 0 means none has been set, so the first
                                // positive sample mileage becomes the start and the trip is saved.
                                if ((trip.getStartAddress().getMileage(METER) == -1 || trip.getStartAddress().getMileage(METER) == 0)) {
                                    trip.getStartAddress().setMileage(tripSample.getDongleData().getMileage(), DistanceValue.Unit.METER, mileageIsAvailable && mileageAvailable ? Mileage.Type.AUTOMATIC : Mileage.Type.ESTIMATED);
                                    saveTrip();
                                }
                            }

                        } catch (Exception e) {
                            // Errors are logged and swallowed, so the sample is still returned and
                            // the stream keeps running.
                            Timber.e(e, "onSampleGenerated");
                        }
                    }

                    return tripSample;
                })
                .doOnNext(tripSample -> {
                    try {
                        // if GPS storage is not allowed, derive the trip distance from the current vehicle mileage
                        if (!accountProvider.getCurrentUserQuick().isGpsStorageAllowed()) {
                            // Takes one emitted vehicle mileage asynchronously. The distance is
                            // the current mileage minus the trip start mileage, applied only when
                            // positive: 80,500 − 80,000 gives 500 m for both the trip and
                            // mileageCalculation.
                            MileageManager.observeMileage().take(1).toSingle().subscribe(SafeObserver.e("reading current vehicle mileage error",
                                    currentVehicleMileage -> {
                                        double mileageSample = 0;
                                        if (currentVehicleMileage != null) {
                                            mileageSample = currentVehicleMileage.getMileage(METER);
                                        }

                                        double mileageTrip = 0.0;
                                        int tripMileage = mileageCalculation.getMileage();
                                        if (tripMileage > 0) {
                                            mileageTrip = mileageSample - tripMileage;
                                        }

                                        if (trip != null && mileageTrip > 0) {
                                            trip.setDistance(new DistanceValue(mileageTrip, DistanceValue.Unit.METER));
                                            mileageCalculation.setDistance(trip.getDistance());
                                        }
                                    }));
                        }

                    } catch (Exception e) {
                        Timber.e(e, "onSampleGenerated");
                    }
                });
    }


    TripRecorderDiax(TripRecorderComponent component, Trip trip, GarageVehicle vehicle, boolean continueOldTrip) {
        super(component, trip, vehicle, continueOldTrip);

       // Injection must happen before anything reads preferences, mMileageManager or the providers
       // below.
       component.inject(this);
        // The recorder shares tripTimeCalculation with this class, so its data and time tracking
        // stay in step.
        recorderDiax = new RecorderDiax(tripTimeCalculation);
        diaxReader = DiaxReader.getInstance();
        tripContinued = continueOldTrip;

        // Whether mileage is requested from the dongle comes from the dynamic availability
        // configuration for the "MILEAGE" ident.
        mileageIsAvailable = AvailableResponses.getInstance().mileageIsAvailableForIdent("MILEAGE");
        Timber.tag("MILEAGE_CORRECTION").d("DYNAMIC_CONFIG mileageIsAvailableForIdent? =%s", mileageIsAvailable);

        // get the latest mileage to check for inaccurate mileages
        //so we don't register a lower dongle mileage
        Mileage storedLatestMileage = MileageDatabase.findLatestMileage(mMileageManager.database, this.vehicle.getVehicleId());
        if (storedLatestMileage != null) {
            // Stored mileage is converted to whole metres.
            latestMileage = (int) storedLatestMileage.getMileage(METER);
        }
        Timber.tag("MILEAGE_CORRECTION").d("Got latestMileage %d", latestMileage);

        //we request mileage 1 time at the start of the trip as we rely on sample mileage for the duration of the trip
        //then we make sure none of the samples is lower then latest mileage
        diaxReader.getResponseStream().ofType(DiaxResponse.Mileage.class).take(1).toSingle().subscribe(SafeObserver.d("Additional mileage query error!", mileageResponse -> {
            if (!tripContinued && mileageResponse != null && mileageResponse.isValid() && latestMileage <= (int) mileageResponse.getValue()) {
                latestMileage = (int) mileageResponse.getValue();
                this.trip.getStartAddress().setMileage(latestMileage, DistanceValue.Unit.METER, Mileage.Type.AUTOMATIC);
                mileageCalculation.overrideVehicleMileage(latestMileage, Mileage.Type.AUTOMATIC.name());

                Timber.tag("MILEAGE_CORRECTION").d("Latest mileage replaced with sample value: %d, vehicle mileage and trip start mileage fixed too. \nTrip continued: %s", latestMileage, tripContinued);
            } else {
                Timber.tag("MILEAGE_CORRECTION").d("Sample mileage incorrect: %s, or trip continued: %s", mileageResponse == null || mileageResponse.isMissing() ? null : mileageResponse.getValue(), tripContinued);
            }
        }));

        //the 10km accuracy feature - for every vehicle get the previously stored accuracy level from preferences
        //or assume 10km accuracy if nothing is stored yet
        if (mileageIsAvailable) {
            // A vehicle with no stored entry defaults to 10 km accuracy.
            has10kmAccuracy = preferences.getBoolean(this.vehicle.getVehicleId(), true);
            Timber.tag("MILEAGE_CORRECTION").d("Got persisted accuracy level: %s", has10kmAccuracy);
            mileageCalculation.setHas10kmAccuracy(has10kmAccuracy);
        } else {
            // Without mileage from the dongle, the 10 km correction logic is switched off for this
            // trip.
            has10kmAccuracy = false;
            mileageCalculation.setHas10kmAccuracy(has10kmAccuracy);
        }

        // These static and instance flags are reset here and set again only after the availability
        // probe has applied its result.
        AvailableResponses.SIGNAL_IS_DONE = false;
        availableMapUpdated = false;

        currentUser = accountProvider.getCurrentUserQuick();

        // Probes four fuel signals, all starting as NOT_AVAILABLE, using the dongle and the typed
        // response stream.
        AdditionalCheck availableResponses = new AdditionalCheck();
        availableResponses.reset();
        HashMap<String, AvailableStatus> requestedResponses = new HashMap<>();
        requestedResponses.put("FLI", AvailableStatus.NOT_AVAILABLE);
        requestedResponses.put("FUEL_LEVEL_PERCENT", AvailableStatus.NOT_AVAILABLE);
        requestedResponses.put("FUEL_LEVEL", AvailableStatus.NOT_AVAILABLE);
        requestedResponses.put("FUEL_AVG_CONSUMPTION", AvailableStatus.NOT_AVAILABLE);
        // The success callback runs when the probe emits; the error handler at the end still calls
        // setTripRequest, so trip requests go ahead if the probe fails.
        Observable.just(true).compose(availableResponses.makeCall(requestedResponses, DongleManager.getInstance(), diaxReader.getResponseStream().ofType(DiaxResponseBase.class))).subscribe(s -> {
            Timber.d("onAdditionalCommandsCall1: %s",Arrays.asList(availableResponses.getAvailableResponses()));
            HashMap<String, Boolean> availableMap = new HashMap<>(availableResponses.getAvailableResponses());
            //enable only the highest-priority fuel signal
            if (availableMap.get("FUEL_AVG_CONSUMPTION")) {
                availableMap.put("FLI", false);
                availableMap.put("FUEL_LEVEL_PERCENT", false);
                availableMap.put("FUEL_LEVEL", false);
            } else if (availableMap.get("FLI")) {
                availableMap.put("FUEL_AVG_CONSUMPTION", false);
                availableMap.put("FUEL_LEVEL_PERCENT", false);
                availableMap.put("FUEL_LEVEL", false);
            } else if (availableMap.get("FUEL_LEVEL")) {
                availableMap.put("FUEL_AVG_CONSUMPTION", false);
                availableMap.put("FLI", false);
                availableMap.put("FUEL_LEVEL_PERCENT", false);
            } else if (availableMap.get("FUEL_LEVEL_PERCENT")) {
                availableMap.put("FUEL_AVG_CONSUMPTION", false);
                availableMap.put("FLI", false);
                availableMap.put("FUEL_LEVEL", false);
            }
            // The filtered map is published globally before setTripRequest, and only then are the
            // availability flags raised.
            AvailableResponses.getInstance().updateAvailableMap(availableMap);
            Timber.d("onAdditionalCommandsCall2: %s",Arrays.asList(AvailableResponses.getInstance().getAvailableMap()));
            DongleManager.getInstance().setTripRequest();
            availableMapUpdated = true;
            AvailableResponses.SIGNAL_IS_DONE = true;

            if (!continueOldTrip) {
                // Fuel results are reset only for a new trip; a continued trip keeps them.
                mFuelProvider.newFuelResultsBehavior();
            }

            // The collectors are created only here, after the probe, so before this point they are
            // null.
            reminderCollector = new ReminderCollector(this.vehicle.getVehicleId(), diaxReader.getResponseStream());
            fuelConsumptionManager = new FuelConsumptionManager(mFuelProvider, triplogManager, diaxReader.getResponseStream(), this.vehicle, this.trip, db, mFuelProvider.provideListener());

            // Generate errors at the first run
            subscriptions.addAll(diaxReader.getResponseStream().ofType(DiaxResponse.DTC.class).flatMap(dtcResponse -> {
                return DtcHandler.processDiaxErrors(dtcResponse.getDtcs(), this.vehicle, mErrorProvider, mMileageManager).doOnNext(b -> eventBusWriter.subject.onNext(Event.DTC_COLLECTED));
            }).flatMap(listCandidates -> {
                return mErrorProvider.getErrorsActualForVehicle(this.vehicle);
            }).subscribe(SafeObserver.e("Generating errors at the start of the trip thrown an error!", list -> {
                Timber.d("onSampleGenerated - error COUNT: " + (list != null ? list.size() : "null"));
                if (list != null) {
                    boolean wasErrorAdded = false;
                    // The first list only seeds lastErrors. A later non-empty list counts as new
                    // errors unless it has the same size and the same DTCs in the same order.
                    // Example: [P0300] followed by [P0300, P0171] triggers
                    // errorStatusWhileDriving.
                    if (list.size() > 0 && lastErrors != null) {
                        wasErrorAdded = true;
                    }
                    if (lastErrors != null && wasErrorAdded && lastErrors.size() == list.size()) {
                        boolean changedErrors = false;
                        for (int i = 0; i < lastErrors.size(); i++) {
                            if (!lastErrors.get(i).getDtc().equals(list.get(i).getDtc())) {
                                changedErrors = true;
                                break;
                            }
                        }
                        if (!changedErrors) {
                            wasErrorAdded = false;
                        }
                    }
                    if (wasErrorAdded) {
                        mErrorProvider.errorStatusWhileDriving(true);
                    }
                    lastErrors = list;
                }
            }))
                    , EngineManager.getInstance().getCachedEngineState().subscribe(SafeObserver.e("engine state error", engineState -> {
                        // Turning the engine off saves the trip, so recorded data is persisted
                        // while the vehicle stands.
                        if (!engineState.isEngineOn()) {
                            saveTrip();
                        }
                    }))
                    , diaxReader.getResponseStream().ofType(DiaxResponse.EngineCoolantTemp.class).filter(engineCoolantTemp -> availableMapUpdated)
                            .subscribe(
                                    SafeObserver.e("ECT Error", engineCoolantTemp -> {
                                        if (engineCoolantTemp != null && engineCoolantTemp.isValid()) {
                                            switch (engineCoolantTemp.getUnit()) {
                                                case CELSIUS:
                                                    fuelConsumptionManager.setEngineCoolantTemperature(new ECTValue(engineCoolantTemp.getValue(), ECTValue.Unit.CELSIUS), Timestamp.exactlyNow());
                                                    Timber.d("ECT " + engineCoolantTemp.getValue() + " " + engineCoolantTemp.getUnit().name());
                                                    break;
                                                case FAHRENHEIT:
                                                    fuelConsumptionManager.setEngineCoolantTemperature(new ECTValue(engineCoolantTemp.getValue(), ECTValue.Unit.FAHRENHEIT), Timestamp.exactlyNow());
                                                    Timber.d("ECT " + engineCoolantTemp.getValue() + " " + engineCoolantTemp.getUnit().name());
                                            }
                                        }
                                    })
                            )
            );
        }, throwable -> DongleManager.getInstance().setTripRequest());
    }

    /**
     * Calculates the mileage of vehicle based on sample data and previous trips' data
     *
     * @param startingMileage starting vehicle mileage
     * @return recalculated current mileage
     */
    final int calculateCurrentMileage(Mileage startingMileage) {
        // On a continued trip the lost mileage is latest − start − distance, clamped at 0, and the
        // start mileage itself is returned. Example: 100,000 − 95,000 − 3,000 gives lost 2,000 and
        // returns 95,000. Otherwise the result is start, or the strategy mileage when start is
        // null, plus distance: 95,000 + 3,000 gives 98,000.
        int mileage;

        if (mileageIsAvailable && tripContinued) {
            continuedTripDistance = mileageCalculation.getDistance();
            lostInitialMileage = latestMileage - (int) startingMileage.getMileage(METER) - continuedTripDistance;
            if (lostInitialMileage < 0) {
                Timber.e("lostInitialMileage smaller then 0??? %d", lostInitialMileage);
                lostInitialMileage = 0;
            }
            mileage = (int) startingMileage.getMileage(METER);
            Timber.tag("MILEAGE_CORRECTION").d("Calculating CURRENT mileage: %d, lostInitialMileage: %d, continuedTripDistance: %d, latest: %d", mileage, lostInitialMileage, continuedTripDistance, latestMileage);
        } else {
            mileage = (int) ((startingMileage != null ? startingMileage.getMileage(METER) : mileageCalculation.getMileage()) + mileageCalculation.getDistance());
            Timber.tag("MILEAGE_CORRECTION").d("Setting CURRENT mileage: %d, start: %s, distance: %d", mileage, startingMileage != null ? (int) startingMileage.getMileage(METER) + "" : "null", continuedTripDistance);
        }
        return mileage;
    }

    /**
     * Determines starting mileage of vehicle
     *
     * @return current vehicle mileage
     */
    final Mileage resolveStartMileage() {
        Mileage startingMileage;
        // A continued trip with a stored sample restarts from that sample's dongle mileage;
        // otherwise the latest stored mileage is used, which can be null when the vehicle has
        // none.
        if (tripContinued && storedSample != null && storedSample.getDongleData() != null) {
            startingMileage = new Mileage(storedSample.getDongleData());
        } else {
            startingMileage = MileageDatabase.findLatestMileage(mMileageManager.database, vehicle.getVehicleId());
        }

        Timber.tag("MILEAGE_CORRECTION").d("Trip continued? %s, setting START mileage [m]: %s", tripContinued, startingMileage != null ? (int) startingMileage.getMileage(METER) + "" : "null");
        return startingMileage;
    }

    /**
     * Update trip instance with new speed, sampled data (like position, speed, etc.) and calculated
     * mileage
     *
     * @param sample Trip sample (sensor data) - dongle/gps/etc.
     * @param distanceRelevant whether the end mileage is marked as automatic instead of estimated
     */
    final void updateFromSample(TripSample sample, boolean distanceRelevant) {
        if (trip != null) {
            double currentSpeed = sample.getDongleData().getSpeed();

            // Negative speed readings are clamped to 0 so that they cannot lower the speed figures
            // or the speed sum.
            if (currentSpeed < 0) {
                currentSpeed = 0d;
            }

            // pass current engine speed into tripTimeCalculation
            trip.setLatestEngineSpeed(sample.getDongleData().getEngineSpeed());
            trip.setLatestSpeed(currentSpeed);
            tripTimeCalculation.updateDrivingSpeed(currentSpeed);
            tripTimeCalculation.updateEngineSpeed(sample.getDongleData().getEngineSpeed());

            // Distance is updated from the speed and time reading, with GPS when present, only
            // when the mileage strategy is available.
            if (mileageCalculation.isAvailable()) {
                mileageCalculation.updateDistance(sample.getGps() != null ? sample.getGps().getLatLng() : null, new VehicleSpeedAndTimeReading(sample.getDongleData()));
                int driveDistance = mileageCalculation.getDistance();

                // Set calculated trip distance from mileage
                if (tripDistance == null) {
                    tripDistance = new DistanceValue(driveDistance, METER);
                } else {
                    tripDistance.setValue(driveDistance, METER);
                }

                trip.setDistance(tripDistance);

                if (fuelConsumptionManager != null && availableMapUpdated) {
                    // The same timestamp is used for the dongle data and the distance, so the fuel
                    // manager sees both as one instant.
                    final Timestamp timeStampNow = Timestamp.exactlyNow();
                    fuelConsumptionManager.setDongleData(sample.getDongleData(), timeStampNow);
                    fuelConsumptionManager.setDistance(driveDistance, timeStampNow);
                }
            }
            boolean recordMaxSpeed;

            // Determine max speed based on the vehicle speed from the dongle
            recordMaxSpeed = currentUser.getTriplogConfiguration().isMaxSpeedAllowed();
            if (recordMaxSpeed) {

                if (currentSpeed > trip.getMaxSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR)) {
                    trip.setMaxSpeed(new SpeedValue(currentSpeed, SpeedValue.Unit.KILOMETERS_PER_HOUR));
                }
            } else {
                trip.setMaxSpeed(null);
            }

            tripTimeCalculation.updateEndTime(trip, new Timestamp(sample.getTimestamp()), sample.getDongleData().getTimestampSpeed());

            // Calculate AVERAGE SPEED
            double averageSpeed = 0.0d;
            // Samples are counted only while the stored average speed is finite.
            if (!Double.valueOf(trip.getAverageSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR)).isNaN() && !Double.valueOf(trip.getAverageSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR)).isInfinite()) {

                speedSum += currentSpeed;
                ++sampleCount;

                trip.setNumberOfSamples(trip.getNumberOfSamples() + 1);

                if (mileageCalculation.isAvailable() && mileageCalculation.getLastDistCalcTime() != -1L) {
                    // calculate speed at last reliable sample => to avoid lowering of speed if there
                    // is a longer lasting speed gap between 2 samples
                    averageSpeed = 0.0d;
                    long lastRealZoneTimeTimeStamp = mileageCalculation.getLastDistCalcTime();

                    // total trip time so far
                    long timeOfTrip = lastRealZoneTimeTimeStamp - trip.getStartAddress().getTimestamp().getMilliseconds() - trip.getPauseTimeMillis();

                    if (timeOfTrip > 0) {
                        if (timeOfTrip > 0) {
                            averageSpeed = 3600d * trip.getDistance().getValue(METER) / timeOfTrip;
                        }
                    }
                    // When max speed is recorded, the average is capped at it.
                    if (recordMaxSpeed && averageSpeed > trip.getMaxSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR)) {
                        averageSpeed = trip.getMaxSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR);
                    }
                }

                // A zero result leaves the previous average and count unchanged.
                if (averageSpeed != 0d) {

                    trip.setAverageSpeed(new SpeedValue(averageSpeed, SpeedValue.Unit.KILOMETERS_PER_HOUR));
                    trip.setAvgSpeedCount(sampleCount);
                }

                if (trip.getNumberOfSamples() % 5 == 0) {
                    Timber.d("Setting mileage info: \n"
                                    + "Trip time: %d \n"
                                    + "Driving time: %d \n"
                                    + "Standing time: %d \n"
                                    + "Pause time: %d \n"
                                    + "Trip length: %f.2 m \n"
                                    + "AVERAGE speed %f.2  \n"
                                    + "CURRENT speed %f.2  \n"
                                    + "avg speed count: %d \n"
                                    + "number of samples: %d",
                            trip.getTripTime().getMilliseconds(),
                            trip.getDrivingTimeMillis(),
                            trip.getStandingTimeMillis(),
                            trip.getPauseTimeMillis(),
                            trip.getDistance().getValue(DistanceValue.Unit.KILOMETER),
                            averageSpeed,
                            currentSpeed,
                            sampleCount,
                            trip.getNumberOfSamples()
                    );
                }
            }

            //make sure that MILEAGE values are correct
            //because when using vehicle speed we cannot be sure of the value
            double mileage = sample.getDongleData().getMileage();

            // End mileage defaults to the sample reading, which is kept in realMileage and is used
            // as is when 10 km accuracy is off.
            if (startEndAllowed) {
                endMileage = (int) mileage;

                int realMileage = endMileage;
                if (has10kmAccuracy) {
                    Timber.tag("MILEAGE_CORRECTION").d("lostInitialMileage: %d, strategyMileage: %d, latestMileage %d, distance: %d", lostInitialMileage, mileageCalculation.getMileage(), latestMileage, mileageCalculation.getDistance());
                    if (lostInitialMileage > 0) {
                        // Example of the continued-trip correction: start 50,000, lost 1,000,
                        // continued 2,000, distance 2,500 give an estimate of 53,500. A sample of
                        // 55,000 is 1,500 over the threshold, so fix is 53,000, lost becomes 3,000
                        // and end becomes 55,500.
                        endMileage = mileageCalculation.getMileage() + lostInitialMileage + mileageCalculation.getDistance();

                        //check if needed lostInitialMileage correction
                        //if this is a continued trip no initial mileage should be lost and whole mileage should be traced by mileageCalculation
                        if (continuedTripDistance > 0 && tripContinued) {
                            int delta = realMileage - endMileage;

                            if (delta > lostMileageThreshold) {
                                int fix = (mileageCalculation.getMileage() + lostInitialMileage + continuedTripDistance);
                                lostInitialMileage = lostInitialMileage + (realMileage - fix);
                                Timber.tag("MILEAGE_CORRECTION").d("Corrected lostInitialMileage: %d, continuedTripDistance: %d", lostInitialMileage, continuedTripDistance);
                                endMileage = lostInitialMileage + mileageCalculation.getMileage() + mileageCalculation.getDistance();
                                continuedTripDistance = 0;
                            }

                        }

                        Timber.tag("MILEAGE_CORRECTION").d("Fixed end mileage with lost km and mileage: %d", endMileage);
                    } else {
                        //if the value is different then sample value or latest mileage no matter what...
                        if (realMileage / 1000 != mileageCalculation.getMileage() / 1000 && mileageCalculation.getMileage() / 1000 != latestMileage / 1000 && latestMileage / 1000 != realMileage / 1000 && ((tripContinued && mileageCalculation.getMileage() / 1000 / 10 != realMileage / 1000 / 10) || (!tripContinued))) {
                            endMileage = mileageCalculation.getMileage() + lostInitialMileage + mileageCalculation.getDistance();
                            Timber.tag("MILEAGE_CORRECTION").d("Consecutive mileage readings are not equal -  current: %d, starting: %d, latest: %d", realMileage, mileageCalculation.getMileage(), latestMileage);
                        } else {
                            Timber.tag("MILEAGE_CORRECTION").d("Consecutive mileage readings are equal -  sample: %d, strategy: %d, latest: %d", realMileage, mileageCalculation.getMileage(), latestMileage);

                            // use the latest stored mileage if it is higher than the sample mileage and the trip is not continued
                            if (latestMileage > realMileage && !tripContinued) {
                                trip.getStartAddress().setMileage(latestMileage, DistanceValue.Unit.METER, Mileage.Type.ESTIMATED);
                                Timber.tag("MILEAGE_CORRECTION").d("Fixed start mileage with latest mileage value: %d", latestMileage);
                                endMileage = latestMileage + mileageCalculation.getDistance();
                                Timber.tag("MILEAGE_CORRECTION").d("Fixed end mileage with latest mileage and driven distance: %d", endMileage);
                            } else {
                                if (tripContinued) {
                                    endMileage = mileageCalculation.getMileage() + lostInitialMileage + mileageCalculation.getDistance();
                                    Timber.tag("MILEAGE_CORRECTION").d("Fixed end mileage with driven distance and lost initial mileage: %d", endMileage);
                                } else {
                                    endMileage = mileageCalculation.getMileage() + mileageCalculation.getDistance();
                                    Timber.tag("MILEAGE_CORRECTION").d("Fixed end mileage with driven distance: %d", endMileage);
                                }
                            }
                        }
                    }
                }
                // The end mileage is marked AUTOMATIC only when the caller reported the mileage
                // ident as available.
                trip.getEndAddress().setMileage(endMileage, DistanceValue.Unit.METER, distanceRelevant ? Mileage.Type.AUTOMATIC : Mileage.Type.ESTIMATED);
            }

        }
    }

    /**
     * Stores the flag under the vehicle id read by the constructor; apply() writes in the
     * background without blocking the sample pipeline.
     */
    private void persistAccuracyLevel() {
        Timber.tag("MILEAGE_CORRECTION").d("persistAccuracyLevel, %s", has10kmAccuracy);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(vehicle.getVehicleId(), has10kmAccuracy);
        editor.apply();
    }
}
