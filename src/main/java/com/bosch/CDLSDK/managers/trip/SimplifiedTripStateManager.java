/*
 * Base class that handles only MANUAL trips, leaving other modes to subclass hooks. Each public
 * call runs its hook first, then for MANUAL mode emits the new state and creates a
 * TripRecorderManual. The BehaviorSubject gives every new subscriber the latest state at once.
 */
package com.bosch.CDLSDK.managers.trip;

import android.util.Pair;

import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripMode;
import com.bosch.CDLSDK.model.trip.TripState;

import java.io.IOException;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

/**
 * Very simple state manager handling manual trip only.
 */
public abstract class SimplifiedTripStateManager implements ITripStateManager {
    private final TripRecorderComponent recorderComponent = TripRecorderComponent.Producer.produce();
    private TripRecorder recorder;
    private BehaviorSubject<Pair<TripState, GarageVehicle>> tripStateStream = BehaviorSubject.create(new Pair<>(TripState.STOPPED, null));
    protected boolean enabled;

    @Override
    public void startTrip(TripMode mode, GarageVehicle vehicle, Trip trip, boolean forceStart) {
        // The hook runs for every mode, before the MANUAL check.
        onStart(mode, vehicle, trip);
        if (mode == TripMode.MANUAL) {
            // State is emitted before the recorder exists, so subscribers reacting to STARTED run
            // before recording begins.
            tripStateStream.onNext(new Pair<>(TripState.STARTED, vehicle));
            recorder = new TripRecorderManual(recorderComponent, trip, vehicle, false);
        }
    }

    protected abstract void onStart(TripMode mode, GarageVehicle vehicle, Trip trip);

    @Override
    public void continueTrip(TripMode mode, GarageVehicle vehicle, Trip trip) {
        onContinue(mode, vehicle, trip);
        if (mode == TripMode.MANUAL) {
            tripStateStream.onNext(new Pair<>(TripState.CONTINUED, vehicle));
            recorder = new TripRecorderManual(recorderComponent, trip, vehicle, true);
        }
    }

    protected abstract void onContinue(TripMode mode, GarageVehicle vehicle, Trip trip);

    @Override
    public void stopTrip(TripMode mode) {
        onStop(mode);

        if (mode == TripMode.MANUAL) {
            tripStateStream.onNext(new Pair<>(TripState.STOPPED, null));
        }
        try {
            // No mode check here, so stopping any mode closes the current manual recorder.
            if (recorder != null)
                recorder.close();
        } catch (IOException e) {
            Timber.e(e, "DiaxTripStateManager stopTrip problem", new Object[0]);
        }
    }

    protected abstract void onStop(TripMode mode);

    @Override
    public void restart() {
        onRestart();
    }

    protected abstract void onRestart();

    @Override
    public Observable<Pair<TripState, GarageVehicle>> getTripState() {
        // Hides the subject so callers cannot push states.
        return tripStateStream.asObservable();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only stored for subclasses; unlike the DIAX manager, the stream is not filtered by it.
        this.enabled = enabled;
    }
}
