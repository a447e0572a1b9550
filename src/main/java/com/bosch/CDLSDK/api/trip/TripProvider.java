/*
 * Public trip API that works directly on TripManager's fields: it swaps the manual state manager,
 * records the trip mode and reads the shared stateSubject that carries (TripState, vehicle) pairs.
 * Start and stop pass straight to TripManager, while continue, restart and end first look at the
 * latest state in stateSubject. setEnabled toggles the manual state manager only when one is set,
 * so it may run before setTripStateManager.
 */
package com.bosch.CDLSDK.api.trip;

import android.util.Pair;

import com.bosch.CDLSDK.managers.trip.ITripStateManager;
import com.bosch.CDLSDK.managers.trip.AlwaysTrueFilter;
import com.bosch.CDLSDK.managers.trip.AlwaysTrueSelector;
import com.bosch.CDLSDK.managers.trip.ContinueTripAction;
import com.bosch.CDLSDK.managers.trip.ManualModeCheck;
import com.bosch.CDLSDK.managers.trip.ManualStateObservable;
import com.bosch.CDLSDK.managers.trip.RunningStateAction;
import com.bosch.CDLSDK.managers.trip.StateSubjectForwarder;
import com.bosch.CDLSDK.managers.trip.TripManager;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.TripMode;
import com.bosch.CDLSDK.model.trip.TripState;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.internal.operators.NotificationLite;
import rx.schedulers.Schedulers;

public class TripProvider {
    private final TripManager tripManager;

    @Inject
    TripProvider(TripManager tripManager) {
        this.tripManager = tripManager;
    }

    public void setTripStateManager(ITripStateManager manualStateManager) {
        TripManager manager = tripManager;
        manager.manualStateManager = manualStateManager;
        // A pending restart flagged on the manager is applied to the newly set state manager and
        // then cleared, so a later swap does not repeat it.
        if (manager.restartRequired) {
            manager.manualStateManager.restart();
            manager.restartRequired = false;
        }
        // Drop the subscription to the previous state manager before subscribing to the new one
        if (manager.stateSubscription != null && !manager.stateSubscription.isUnsubscribed()) {
            manager.stateSubscription.unsubscribe();
            manager.stateSubscription = null;
        }
        // The subscription is stored on the manager so the next call can drop it; only states
        // passing ManualModeCheck are forwarded into the shared stateSubject.
        manager.stateSubscription = manager.manualStateManager.getTripState().filter(ManualModeCheck.create(manager))
                .subscribe(SafeObserver.e("", StateSubjectForwarder.create(manager.stateSubject)));
    }

    public void startTrip(TripMode mode, GarageVehicle vehicle) {
        tripManager.start(mode, vehicle);
    }

    public void continueTrip(TripMode mode, GarageVehicle vehicle) {
        TripManager manager = tripManager;
        // With a trip mode already set, only continue while the last state waits for a decision
        if (manager.mode != null) {
            if (!manager.stateSubject.hasValue()) {
                return;
            }
            if (manager.stateSubject.getValue().first != TripState.PENDING_DECISION) {
                return;
            }
        }
        // Reached with no mode set, or with PENDING_DECISION as the latest state; the mode is
        // recorded before resolveTrip runs, and ContinueTripAction receives the same mode and
        // vehicle.
        manager.mode = mode;
        manager.resolveTrip(vehicle, true).subscribe(SafeObserver.e("continue", ContinueTripAction.create(manager, mode, vehicle)));
    }

    public void stopTrip(TripMode mode) {
        tripManager.stop(mode);
    }

    public void restartTrip() {
        TripManager manager = tripManager;
        // Without a mode there is no trip to restart, so the call does nothing.
        if (manager.mode != null) {
            // Takes the current state; if none arrives within 5 seconds on the computation
            // scheduler, a null pair is emitted instead, so RunningStateAction then receives null.
            manager.stateSubject.take(1).single().timeout(5L, TimeUnit.SECONDS, Observable.just((Pair<TripState, GarageVehicle>) null), Schedulers.computation())
                    .subscribe(SafeObserver.e("problem with get status of trip on restart",
                    RunningStateAction.create(manager)));
        }
    }

    public Observable<Pair<TripState, GarageVehicle>> getTripStateStream() {
        // Returns the subject typed as a plain Observable, so callers are handed only the reading
        // side.
        return tripManager.stateSubject;
    }

    public TripMode getCurrentTripMode() {
        return tripManager.mode;
    }

    public void setEnabled(boolean isEnabled) {
        TripManager manager = tripManager;
        // The diax state manager is toggled on every call, the manual one only once it has been
        // set.
        manager.diaxTripStateManager.setEnabled(isEnabled);
        if (manager.manualStateManager != null) {
            manager.manualStateManager.setEnabled(isEnabled);
        }
    }

    public Subscription startTrackingElapsedTimeDuringCountdown() {
        // A static call that does not use this provider's TripManager.
        return TripManager.subscribeToVehicleSpeed();
    }

    public Observable<Boolean> endRunningTrip() {
        TripManager manager = tripManager;
        // Takes one current state, lets ManualStateObservable turn it into follow-up work and maps
        // its emissions through AlwaysTrueSelector; an error is replaced with a value from
        // AlwaysTrueFilter instead of reaching the caller.
        return manager.stateSubject.take(1).single().concatMap(ManualStateObservable.create(manager)).map(AlwaysTrueSelector.getInstance())
                .onErrorReturn(AlwaysTrueFilter.getInstance());
    }
}
