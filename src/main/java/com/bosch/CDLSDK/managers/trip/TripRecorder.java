/*
 * Records a live trip as a stream of one-second samples and finishes it on close. The constructor
 * reads the user's permissions, seeds the shared mileage and trip-time calculators, and either
 * resumes a trip from its stored counters or starts a new one. A timer on the IO scheduler is
 * paired with the latest location to build TripSample objects. Subclasses add their own processing
 * through the Transformer's call, and the results are persisted through TriplogManager when route
 * recording is allowed and pushed to the live trip subject. close() stops both streams, writes the
 * final sample, then ends, filters, geocodes and announces the trip off the main thread.
 */
package com.bosch.CDLSDK.managers.trip;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.dongle.mileageCalculation.MileageCalculation;
import com.bosch.CDLSDK.dongle.mileageCalculation.MileageCalculationManager;
import com.bosch.CDLSDK.dongle.track.LocationApi;
import com.bosch.CDLSDK.dongle.track.TripTimeCalculation;
import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.managers.TriplogManager;
import com.bosch.CDLSDK.model.Event;
import com.bosch.CDLSDK.model.SpeedValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.Gps;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripSample;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import java.io.Closeable;
import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OperatorIgnoreElements;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Subclasses implement call from Observable.Transformer; the constructor applies it to the raw
 * sample stream before persistence, so their processing sits between sample creation and saving.
 */
abstract class TripRecorder implements Closeable, Observable.Transformer<TripSample, TripSample> {

    /**
     * Key under which the cost provider keeps the fuel price per account and vehicle; it is read
     * into the trip on construction.
     */
    public static final String PERSISTED_FUEL_PRICE = "PERSISTED_FUEL_PRICE";
    /**
     * A singleton, so the strategy and distance set here are shared with every other user of the
     * instance until close() resets the strategy.
     */
    protected final MileageCalculationManager mileageCalculation = MileageCalculationManager.getInstance();
    protected final TripTimeCalculation tripTimeCalculation = TripTimeCalculation.create();
    protected final CompositeSubscription subscriptions = new CompositeSubscription();
    protected final AccountProvider accountProvider;
    protected final EventBusWriter eventBusWriter;
    protected final TriplogManager triplogManager;
    protected final GarageVehicle vehicle;
    protected final boolean startEndAllowed;
    final boolean fullRouteTracking;
    protected Trip trip;
    TripSample currentSample;
    protected TripSample storedSample;
    /**
     * Running total of sample speeds in km/h; a resumed trip rebuilds it as average times count,
     * e.g. 50 km/h over 10 samples gives 500.
     */
    protected double speedSum = 0;
    protected long sampleCount = 0;
    DrivingProvider drivingProvider;
    TripProvider tripProvider;
    protected LocationApi locationApi;
    boolean routeRecordingAllowed;
    boolean gpsStorageAllowed;
    private CostProvider costProvider;
    private boolean continueOldTrip;
    Provider<TripSample> sampleFactory;

    protected TripRecorder(TripRecorderComponent tripRecorderComponent, Trip trip, GarageVehicle vehicle, boolean continueOldTrip) {
        accountProvider = tripRecorderComponent.accountProvider();
        costProvider = tripRecorderComponent.costProvider();
        drivingProvider = tripRecorderComponent.drivingProvider();
        eventBusWriter = tripRecorderComponent.eventBusWriter();
        triplogManager = tripRecorderComponent.triplogManager();
        tripProvider = tripRecorderComponent.tripProvider();
        locationApi = tripRecorderComponent.locationApi();
        this.vehicle = vehicle;
        // The strategy is installed and then seeded with the trip's existing distance, so a
        // resumed trip keeps counting from its earlier total.
        mileageCalculation.setMileageStrategy(createMileageStrategy());
        mileageCalculation.setDistance(trip.getDistance());
        final AccountBase currentUser = accountProvider.getCurrentUserQuick();
        routeRecordingAllowed = currentUser.isRouteRecordingAllowed();
        startEndAllowed = currentUser.canUserHaveStartEnd();
        fullRouteTracking = currentUser.isFullRouteTrackingEnabled();
        gpsStorageAllowed = currentUser.isGpsStorageAllowed();
        this.continueOldTrip = continueOldTrip;
        this.trip = trip;
        trip.setFuelPrice(costProvider.getPersistedFuelPrice(accountProvider, PERSISTED_FUEL_PRICE, this.vehicle));
        if (continueOldTrip) {
            // The last persisted sample of the trip, used as the resume point instead of starting
            // empty.
            storedSample = triplogManager.getLastTripSample(trip.getUserTripUUID());
            // The trip counts as already calculated only when routes are not being recorded.
            this.trip.setCalculated(!routeRecordingAllowed);
            // The end address is cleared because the trip goes on; close() looks addresses up
            // again.
            this.trip.getEndAddress().setAddress(null);
            speedSum = this.trip.getAverageSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR) * this.trip.getAvgSpeedCount();
            sampleCount = this.trip.getAvgSpeedCount();
            tripTimeCalculation.continueTrip(this.trip);
            // A resumed trip measures mileage from now, while a new trip measures from its
            // start-address timestamp.
            mileageCalculation.setRecordingTime(Calendar.getInstance().getTimeInMillis());
            triplogManager.resetDrivingTime(trip.getUserTripUUID());
            if (routeRecordingAllowed) {
                triplogManager.saveTrip(this.trip);
            }
        } else {
            storedSample = null;
            mileageCalculation.setRecordingTime(this.trip.getStartAddress().getTimestamp().getMilliseconds());
            tripTimeCalculation.startNewTrip();
            if (routeRecordingAllowed && routeRecordingAllowed) {
                triplogManager.saveTrip(this.trip);
            }
        }
        // One Gps and one SpeedValue are re-initialised for every location fix rather than
        // allocated per fix.
        final Gps coordinate = new Gps();
        final SpeedValue speedValue = new SpeedValue(0, SpeedValue.Unit.METERS_PER_SECOND);
        final TripRecorder recorder = this;
        // The user and vehicle ids are captured once, but recorder.trip is read on every call, so
        // each sample carries the current trip's UUID.
        sampleFactory = new Provider<TripSample>() {
            private final String userId = currentUser.getUserId();
            private final String vehicleId = recorder.vehicle.getVehicleId();

            @Override
            public TripSample get() {
                return new TripSample(recorder.trip.getUserTripUUID(), userId, vehicleId);
            }
        };
        // scan emits its seed and then one more per tick, so order numbers continue from the
        // stored count: a trip with 120 samples yields 120, 121, 122 and so on.
        subscriptions.addAll(
                call(Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                        .scan(trip.getNumberOfSamples(), (index, zero) -> index + 1)
                        .withLatestFrom(
                                Observable.concat(Observable.just(Gps.EMPTY),
                                        locationApi.getLocationStream()
                                                .onErrorResumeNext(Observable.empty())
                                                .map(location -> {
                                                    speedValue.init(location.getSpeed(), SpeedValue.Unit.METERS_PER_SECOND);
                                                    coordinate.init(location.getLatitude(), location.getLongitude(), speedValue.getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR));
                                                    return coordinate;
                                                })),
                                (index, coord) -> {
                                    // Each tick becomes a new sample holding its order number and
                                    // the latest coordinate.
                                    TripSample tripSample = sampleFactory.get();
                                    tripSample.setTripOrderNumber(index);
                                    tripSample.addGps(coord);
                                    return tripSample;
                                })
                        .distinctUntilChanged())
                        .doOnNext(index -> {
                            // Saves the trip whenever its sample count is a multiple of 30, e.g.
                            // at 0, 30 or 60.
                            if (this.trip.getNumberOfSamples() % 30 == 0) {
                                saveTrip();
                            }
                        })
                        .doOnNext(sample -> {
                            // The first sample is copied into currentSample and later ones update
                            // it, so currentSample always holds the newest state for close().
                            boolean isFirstSample = currentSample == null;
                            // True only for the first sample, and only when it has GPS.
                            boolean isValidSample = isFirstSample && sample.getGps() != null;
                            if (isFirstSample) {
                                currentSample = new TripSample(sample);
                            } else {
                                currentSample.setNewSample(sample);
                            }

                            if (routeRecordingAllowed) {
                                // GPS is kept on every sample when both storage and full route
                                // tracking are allowed; otherwise only the first sample keeps it,
                                // and only with start/end permission. For example, with storage
                                // and start/end allowed but no full tracking, the first sample
                                // keeps its coordinate and later samples are saved without one.
                                if (!(gpsStorageAllowed && fullRouteTracking) && (!startEndAllowed || !isValidSample)) {
                                    sample.setGps(null);
                                }
                                triplogManager.saveSensorSample(sample, this.trip.getUserTripUUID());
                            }
                        })
                        .subscribeOn(Schedulers.io(), true)
                        .subscribe(SafeObserver.e(
                                "Sample generator subscription crashed!",
                                tripSample -> {
                                    // Each processed sample republishes the whole trip to
                                    // live-trip observers.
                                    if (this.trip != null) {
                                        drivingProvider.getLiveTripSubject().onNext(this.trip);
                                    }
                                })));

        // Only the three listed provider status codes pass, duplicates by status are dropped, and
        // each change restarts the trip when GPS storage is allowed.
        subscriptions.addAll(
                locationApi.getProviderEnabledStream()
                        .filter(e -> e.status == -11 || e.status == 111 || e.status == -1)
                        .distinctUntilChanged(s -> s.status)
                        .filter(i -> gpsStorageAllowed)
                        .distinctUntilChanged()
                        .subscribe(SafeObserver.e(
                                "Provider status change failed!",
                                status -> tripProvider.restartTrip())));
    }

    /**
     * Does nothing when route recording is not allowed, so periodic and final saves share one
     * permission check.
     */
    protected final void saveTrip() {
        if (routeRecordingAllowed) {
            triplogManager.saveTrip(trip);
        }
    }

    @Override
    public void close() throws IOException {
        // clear() empties the composite, so a second close() returns here.
        if (!subscriptions.hasSubscriptions()) {
            // already closed
            return;
        }
        // Stopping the streams first means no later tick changes currentSample while it is being
        // finished.
        subscriptions.clear();
        if (routeRecordingAllowed) {
            final boolean canSaveLastSample = startEndAllowed && gpsStorageAllowed;
            if (currentSample != null) {
                if (currentSample.getGps() != null && canSaveLastSample) {
                    // The final sample is stored one position past the last order number, and only
                    // when it has GPS and start/end plus GPS storage are allowed.
                    currentSample.setTripOrderNumber(currentSample.getTripOrderNumber() + 1);
                    triplogManager.saveSensorSample(currentSample, trip.getUserTripUUID());
                }
                currentSample = null;
            }
        }

        // Lets the strategy add its closing segment before the trip is saved.
        if (mileageCalculation.isAvailable()) {
            mileageCalculation.addLast();
        }
        if (routeRecordingAllowed) {
            saveTrip();
            if (trip != null) {
                // End time is set and the trip is stopped in the datastore. Null results are
                // dropped, and trips with an average speed of zero or less are dismissed and emit
                // nothing; ignoreElements plus cast keeps the Trip type. Surviving trips get
                // address lookup and fall back to themselves on a null result. TRIP_CALCULATED
                // fires on completion, so a dismissed trip triggers it too.
                Observable.just(trip)
                        .flatMap(trip -> {
                            tripTimeCalculation.endTrip(trip, Timestamp.now());
                            return triplogManager.datastoreStopTrip(trip, startEndAllowed);
                        })
                        .filter(trip -> trip != null)
                        .flatMap(trip -> {
                            if (trip.getAverageSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR) <= 0) {
                                return triplogManager.dismissTrip(trip)
                                        .lift(OperatorIgnoreElements.instance())
                                        .cast(Trip.class);
                            }
                            return Observable.just(trip);
                        })
                        .flatMap(endTrip -> triplogManager.findAddresses(endTrip)
                                .map(result -> {
                                    if (result == null) {
                                        return endTrip;
                                    }
                                    return result;
                                })
                        )
                        .subscribeOn(Schedulers.newThread(), true)
                        .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                        .subscribe(SafeObserver.d("TripIsStopState end trip"
                                , t -> { }
                                , () -> eventBusWriter.subject.onNext(Event.TRIP_CALCULATED)));
            }
        } else if (!continueOldTrip) {
            // user doesnt have permission to save the trip
            triplogManager.dismissTrip(trip)
                    .subscribe(SafeObserver.e("Cleanup of unwanted trip failed!", rows -> { }));
        }

        // Reset last, after addLast has used the current strategy, so the shared singleton is left
        // without this recorder's strategy.
        mileageCalculation.resetMileageStrategy();
    }

    /**
     * Called from the superclass constructor, so implementations run before subclass fields are
     * assigned.
     */
    protected abstract MileageCalculation createMileageStrategy();

}
