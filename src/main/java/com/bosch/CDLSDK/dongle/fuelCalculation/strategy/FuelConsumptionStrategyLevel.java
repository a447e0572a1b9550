/*
 * Estimates fuel consumption from fuel-level readings by feeding vehicle signals into an
 * FCAWrapper and keeping its configuration in a per-trip string preference. The constructor builds
 * the wrapper and loads any stored configuration. It seeds that configuration with the trip's
 * running totals and, once configuration completes, writes an "INITIAL" record, opens a recorder
 * session and raises sessionActive. That flag gates every input: fuel-level samples from the
 * reader stream and the five setter methods reach the wrapper and the database only while it is
 * set. Configuration is saved on a 20 second timer and again when close finalizes the session.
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
import com.google.gson.internal.Primitives;

import java.io.StringReader;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class FuelConsumptionStrategyLevel implements FuelConsumptionStrategy {
    private RecorderDatabase database;
    /**
     * Holds the fuel-level subscription and the save timer; close clears this same set to stop
     * both.
     */
    private final CompositeSubscription subscriptions;
    /**
     * Every recorder row written here carries tripUuid and vehicleId, both captured from the trip
     * at construction.
     */
    String tripUuid;
    String vehicleId;
    /**
     * Holds the wrapper's configuration as JSON; a stored JSON null reads back as a null
     * configuration.
     */
    StringPreference configPreference;

    /**
     * The load and every save go through this instance, so JNIConfiguration is always handled by
     * the adapter registered here.
     */
    Gson gson = new GsonBuilder()
            .registerTypeAdapter(JNIConfiguration.class, new FuelCacheSerializer())
            .create();
    FCAWrapper wrapper;
    /**
     * False until the configure callback completes and false again after close; it is read from
     * the stream filter and from each setter, so it is kept atomic.
     */
    AtomicBoolean sessionActive = new AtomicBoolean(false);

    /**
     * Creates a Fuel-Level calculation strategy object.
     */
    FuelConsumptionStrategyLevel(
            Observable<CarResponse> readerStream,
            FCAListener consumptionListener,
            FCAListener refuellingListener,
            FCAListener fuelLevelListener,
            FCAListener selfTuningStateListener,
            Trip trip, SharedPreferences preferences,
            RecorderDatabase database
    ) {
        this.database = database;

        this.tripUuid = trip.getUserTripUUID();
        this.vehicleId = trip.getVehicleId();

        this.sessionActive.set(false);

        // Must be assigned before the wrapper is built, since the wrapper's configuration callback
        // writes to it.
        this.configPreference = FuelCacheSerializer.refuelCachePreference(preferences, trip);

        // The last argument is a configuration callback: any configuration the wrapper hands it is
        // written to configPreference, and null is stored as JSON null rather than clearing the
        // preference.
        this.wrapper = new FCAWrapper(
                consumptionListener,
                refuellingListener,
                fuelLevelListener,
                selfTuningStateListener,
                configuration ->
                    configPreference.set(
                            configuration == null
                                    ? gson.toJson(JsonNull.INSTANCE)
                                    : gson.toJson(configuration, configuration.getClass())
                    )
                );

        // Taken before initialization starts, so the configure call and the "INITIAL" record share
        // the construction time, not the moment initialization completes.
        Timestamp timestamp = Timestamp.exactlyNow();
        this.wrapper.initializeWithCompletionBlock(() -> {
            // when it is initialized, load config and start the session
            String json = configPreference.get();
            // A null preference, or the stored JSON null, yields a null configuration; a new empty
            // configuration then takes its place before the totals are set on it.
            JNIConfiguration configuration = json == null ? null : gson.fromJson(
                    new StringReader(json),
                    JNIConfiguration.class
            );

            // Primitives.wrap leaves a non-primitive class unchanged, so this is a plain cast.
            // Whether loaded or new, the configuration gets the trip's totals in liters and
            // meters; a trip at 3.2 L over 40000 m is configured with 3.2 and 40000.0.
            this.wrapper.configure(
                    Primitives.wrap(JNIConfiguration.class).cast(configuration == null ? new JNIConfiguration() : configuration)
                            .setTotalConsumption(trip.getTotalConsumption().getValue(CapacityValue.Unit.LITER))
                            .setTotalDistance(trip.getDistance().getValue(DistanceValue.Unit.METER)),
                    timestamp.getMilliseconds(),
                    () -> {
                        // Runs only after configure reports completion; -1 is stored in place of a
                        // reading.
                        FCARecorder.insert(
                                database.getDatabase(),
                                "INITIAL",
                                -1,
                                tripUuid,
                                vehicleId,
                                timestamp
                        );
                        FCARecorder.newSession(
                                database.getDatabase()
                        );
                        // Raised last, so no sample or setter reaches the wrapper or the database
                        // before the "INITIAL" record and the new session exist.
                        this.sessionActive.set(true);
                    }
            );
        });

        // Both subscriptions start at once. Fuel-level samples that are invalid or not above zero,
        // such as 0, are dropped, as is any sample arriving before the session is active. The
        // timer first fires 20 seconds after construction and keeps saving, even before the
        // session starts, until close clears the subscriptions.
        this.subscriptions = new CompositeSubscription(
                // listen to fuel level
                readerStream
                        .ofType(DiaxResponse.FuelLevel.class)
                        .filter(CarResponse::isValid)
                        .filter(response -> response.getValue() > 0)
                        .filter(response -> sessionActive.get())
                        .doOnNext(response -> FCARecorder.insert(
                                database.getDatabase(),
                                "FUEL_LEVEL",
                                response.getValue(),
                                tripUuid,
                                vehicleId,
                                Timestamp.exactlyNow()
                        ))
                        .subscribe(SafeObserver.e("diax stream", response ->
                            this.wrapper.updateFuelLevel(
                                    response.getValue(),
                                    System.currentTimeMillis()
                            )
                        )),
                // store the wrapper's configuration on a 20 second timer
                Observable
                        .interval(20, TimeUnit.SECONDS)
                        .subscribe(SafeObserver.e("timer", next ->
                            this.wrapper.configuration(
                                    configuration -> this.configPreference.set(
                                            configuration == null
                                                    ? gson.toJson(JsonNull.INSTANCE)
                                                    : gson.toJson(configuration, configuration.getClass())
                                    ),
                                    System.currentTimeMillis()
                            )
                        ))
        );
    }

    /**
     * Ends the session at most once: the flag is cleared first, so repeated calls, or calls before
     * initialization finished, finalize nothing.
     */
    @Override
    public void close() {
        // Unsubscribes the fuel-level stream and the save timer before finalizing, so no
        // sample or periodic save runs after the "FINAL" record, nor after a close that comes
        // before the session has started.
        this.subscriptions.clear();
        if (this.sessionActive.get()) {
            this.sessionActive.set(false);

            // One timestamp serves both the "FINAL" record and finalizeSession, so the two agree.
            Timestamp timestamp = Timestamp.exactlyNow();
            FCARecorder.insert(
                    this.database.getDatabase(),
                    "FINAL",
                    -1,
                    tripUuid,
                    vehicleId,
                    timestamp
            );
            // The final configuration is saved with the same null-to-JSON-null rule as the other
            // callbacks, so a later construction using the same preference can reload it.
            this.wrapper.finalizeSession(
                    timestamp.getMilliseconds(),
                    configuration -> configPreference.set(
                            configuration == null
                                    ? gson.toJson(JsonNull.INSTANCE)
                                    : gson.toJson(configuration, configuration.getClass())
                    )
            );
        }
    }

    @Override
    public void setCurrentDistance(double value, Timestamp timestamp) {
        // Calls made outside an active session are dropped, not queued. The wrapper is updated
        // before the row is written, and both use the caller's timestamp in milliseconds.
        if (this.sessionActive.get()) {
            this.wrapper.updateDistance(
                    value,
                    timestamp.getMilliseconds()
            );

            // The row stores the value exactly as passed in, tagged "DISTANCE".
            FCARecorder.insert(
                    this.database.getDatabase(),
                    "DISTANCE",
                    value,
                    tripUuid,
                    vehicleId,
                    timestamp
            );
        }
    }

    @Override
    public void setMileageSinceDTCCleared(double value, Timestamp timestamp) {
        // Uses the same gating and order as setCurrentDistance; the row is tagged "DISTANCE_DTC".
        if (this.sessionActive.get()) {
            this.wrapper.updateMileageSinceDTCCleared(
                    value,
                    timestamp.getMilliseconds()
            );

            FCARecorder.insert(
                    this.database.getDatabase(),
                    "DISTANCE_DTC",
                    value,
                    tripUuid,
                    vehicleId,
                    timestamp
            );
        }
    }

    @Override
    public void setEngineCoolantTemperature(double value, Timestamp timestamp) {
        // Uses the same gating and order as the other setters; the row is tagged "ECT".
        if (this.sessionActive.get()) {
            this.wrapper.updateEngineCoolantTemperature(
                    value,
                    timestamp.getMilliseconds()
            );

            FCARecorder.insert(
                    this.database.getDatabase(),
                    "ECT",
                    value,
                    tripUuid,
                    vehicleId,
                    timestamp
            );
        }
    }

    @Override
    public void setEngineSpeed(double value, Timestamp timestamp) {
        // Uses the same gating and order as the other setters; the row is tagged "RPM".
        if (this.sessionActive.get()) {
            this.wrapper.updateEngineSpeed(
                    value,
                    timestamp.getMilliseconds()
            );

            FCARecorder.insert(
                    this.database.getDatabase(),
                    "RPM",
                    value,
                    tripUuid,
                    vehicleId,
                    timestamp
            );
        }
    }

    @Override
    public void setVehicleSpeed(double value, Timestamp timestamp) {
        // Uses the same gating and order as the other setters; the row is tagged "VSS".
        if (this.sessionActive.get()) {
            this.wrapper.updateVehicleSpeed(
                    value,
                    timestamp.getMilliseconds()
            );

            FCARecorder.insert(
                    this.database.getDatabase(),
                    "VSS",
                    value,
                    tripUuid,
                    vehicleId,
                    timestamp
            );
        }
    }
}
