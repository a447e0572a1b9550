/*
 * Feeds vehicle sensor readings into an FCAWrapper session whose saved configuration is kept per
 * trip as JSON in shared preferences. The constructor creates the wrapper, loads the cached
 * configuration, and configures it with the trip's totals. Only after the wrapper confirms
 * configuration does sessionActive become true, and every setter and the fuel stream check that
 * flag before forwarding. Each forwarded value is also written as a tagged row through
 * FCARecorder. The configuration is saved on every wrapper callback, every 20 seconds, and once
 * more when close finalizes the session.
 */
package com.bosch.CDLSDK.dongle.fuelCalculation.strategy;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.diax.response.CarResponse;
import com.bosch.CDLSDK.model.diax.response.DiaxResponse;
import com.bosch.CDLSDK.model.prefs.StringPreference;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.value.CapacityValue;
import com.bosch.CDLSDK.recorder.FCARecorder;
import com.bosch.CDLSDK.recorder.RecorderDatabase;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.bosch.fca.FCAListener;
import com.bosch.fca.FCAWrapper;
import com.bosch.fca.JNIConfiguration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;

import java.io.StringReader;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Strategy that hands the fuel level percent stream over to the FCA wrapper
 */
public class FuelConsumptionStrategyLevelPercent implements FuelConsumptionStrategy {

    private RecorderDatabase database;
    private final CompositeSubscription subscriptions;
    FCAWrapper fcaWrapper;
    String tripUuid;
    String vehicleId;
    /**
     * Gate shared by the setters, the fuel stream and close; it is false until configuration
     * completes and false again after close, so readings outside that window are dropped.
     */
    AtomicBoolean sessionActive = new AtomicBoolean(false);
    StringPreference configPreference;
    /**
     * FuelCacheSerializer handles JNIConfiguration, so cached configurations are read and written
     * through this same instance.
     */
    Gson gson = new GsonBuilder().registerTypeAdapter(JNIConfiguration.class, new FuelCacheSerializer()).create();

    public FuelConsumptionStrategyLevelPercent(Observable<CarResponse> readerStream, FCAListener consumptionListener,
                                               FCAListener refuellingListener, FCAListener fuelLevelListener,
                                               FCAListener selfTuningStateListener, Trip trip,
                                               SharedPreferences prefs, RecorderDatabase db, int tankCapacity) {
        database = db;
        tripUuid = trip.getUserTripUUID();
        vehicleId = trip.getVehicleId();
        sessionActive.set(false);

        // The preference is obtained from the trip, so each trip reads and writes its own cached
        // configuration.
        configPreference = FuelCacheSerializer.refuelCachePreference(prefs, trip);

        // The last argument saves each configuration the wrapper reports; a null configuration is
        // stored as JSON null rather than leaving the old value.
        fcaWrapper = new FCAWrapper(consumptionListener,
                refuellingListener,
                fuelLevelListener,
                selfTuningStateListener,
                configuration -> configPreference.set(configuration == null ?
                        gson.toJson(JsonNull.INSTANCE) :
                        gson.toJson(configuration, configuration.getClass())));

        // Captured once so the configure call and the INITIAL row share one start time, even
        // though configuration runs later in a callback.
        Timestamp anchor = Timestamp.exactlyNow();
        fcaWrapper.initializeWithCompletionBlock(() -> {
            String cached = configPreference.get();
            // Both an absent preference and a stored JSON null give null here, and that case falls
            // back to a fresh JNIConfiguration below.
            JNIConfiguration loaded = cached == null ? null : gson.fromJson(new StringReader(cached), JNIConfiguration.class);
            // The loaded or fresh configuration is overwritten with the trip's running totals in
            // liters and meters before it is handed to the wrapper.
            fcaWrapper.configure((loaded == null ? new JNIConfiguration() : loaded)
                            .setTotalConsumption(trip.getTotalConsumption().getValue(CapacityValue.Unit.LITER))
                            .setTotalDistance(trip.getDistance().getValue(DistanceValue.Unit.METER)),
                    anchor.getMilliseconds(),
                    () -> {

                        // INITIAL is written before the new recorder session starts, and the flag
                        // is raised only after both, so no reading is recorded or forwarded ahead
                        // of them.
                        FCARecorder.insert(database.getDatabase(), "INITIAL", -1.0, tripUuid, vehicleId, anchor);
                        FCARecorder.newSession(database.getDatabase());

                        sessionActive.set(true);
                    });
        });

        // Fuel readings pass only when they are valid, above zero and in an active session, are
        // recorded, then converted from percent by tankCapacity; for example 40 with tankCapacity
        // 50 gives 40 * 50 / 100 = 20. The 20-second timer asks the wrapper for its current
        // configuration and saves it the same way as the constructor callback.
        subscriptions = new CompositeSubscription(
                readerStream.ofType(DiaxResponse.FuelLevelPercent.class)
                        .filter(CarResponse::isValid)
                        .filter(diaxFuelLevel -> diaxFuelLevel.getValue() > 0)
                        .filter(fuel -> sessionActive.get())
                        .doOnNext(fuel -> FCARecorder.insert(db.getDatabase(), "FUEL_LEVEL", fuel.getValue(), tripUuid, vehicleId, Timestamp.exactlyNow()))
                        .subscribe(SafeObserver.e("boom!", fuel ->
                                fcaWrapper.updateFuelLevel(fuel.getValue() * tankCapacity / 100,
                                        System.currentTimeMillis()))),
                // persist the current configuration on the timer
                Observable.interval(20, TimeUnit.SECONDS)
                        .subscribe(SafeObserver.e("timer", timer ->
                                fcaWrapper.configuration(configuration -> configPreference.set(configuration == null ?
                                                gson.toJson(JsonNull.INSTANCE) :
                                                gson.toJson(configuration, configuration.getClass())),
                                        System.currentTimeMillis())))
        );
    }

    @Override
    public void setCurrentDistance(double distanceInMeter, Timestamp timestamp) {

        // Readings that arrive before configuration finishes or after close are dropped and not
        // recorded.
        if (sessionActive.get()) {
            fcaWrapper.updateDistance(distanceInMeter, timestamp.getMilliseconds());
            // Each accepted reading is recorded with the caller's timestamp, which is the same
            // time passed to the wrapper.
            FCARecorder.insert(database.getDatabase(), "DISTANCE", distanceInMeter, tripUuid, vehicleId, timestamp);
        }
    }

    @Override
    public void setMileageSinceDTCCleared(double distanceInMeter, Timestamp timestamp) {
        if (sessionActive.get()) {
            fcaWrapper.updateMileageSinceDTCCleared(distanceInMeter, timestamp.getMilliseconds());
            FCARecorder.insert(database.getDatabase(), "DISTANCE_DTC", distanceInMeter, tripUuid, vehicleId, timestamp);
        }
    }

    @Override
    public void setEngineCoolantTemperature(double temperature, Timestamp timestamp) {
        if (sessionActive.get()) {
            fcaWrapper.updateEngineCoolantTemperature(temperature, timestamp.getMilliseconds());
            FCARecorder.insert(database.getDatabase(), "ECT", temperature, tripUuid, vehicleId, timestamp);
        }
    }

    @Override
    public void setEngineSpeed(double speed, Timestamp timestamp) {
        if (sessionActive.get()) {
            fcaWrapper.updateEngineSpeed(speed, timestamp.getMilliseconds());
            FCARecorder.insert(database.getDatabase(), "RPM", speed, tripUuid, vehicleId, timestamp);
        }
    }

    @Override
    public void setVehicleSpeed(double speedInKMH, Timestamp timestamp) {
        if (sessionActive.get()) {
            fcaWrapper.updateVehicleSpeed(speedInKMH, timestamp.getMilliseconds());
            FCARecorder.insert(database.getDatabase(), "VSS", speedInKMH, tripUuid, vehicleId, timestamp);
        }
    }

    /**
     * Only the first close call finalizes the session. Subscriptions stop before FINAL is written,
     * so no further fuel or timer writes follow it. If close runs before initialization completes,
     * the subscriptions still stop, but the session is not finalized.
     */
    @Override
    public void close() {
        subscriptions.clear();
        if (sessionActive.get()) {
            // Cleared first, so setter calls arriving after this point are ignored.
            sessionActive.set(false);
            Timestamp timestamp = Timestamp.exactlyNow();

            FCARecorder.insert(database.getDatabase(), "FINAL", -1.0, tripUuid, vehicleId, timestamp);
            // Uses the FINAL row's timestamp and saves the configuration returned on finalization,
            // with the same null handling as the other save paths.
            fcaWrapper.finalizeSession(timestamp.getMilliseconds(),
                    configuration -> configPreference.set(configuration == null ?
                            gson.toJson(JsonNull.INSTANCE) :
                            gson.toJson(configuration, configuration.getClass())));
        }
    }
}
