package com.bosch.CDLSDK.api.trip;

import android.util.Pair;

import com.bosch.CDLSDK.managers.trip.ITripStateManager;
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

    /**
     * Replaces the active state manager; a pending restart is applied to the new manager once and
     * then cleared.
     */
    public void setTripStateManager(ITripStateManager manualStateManager) {
        TripManager manager = tripManager;
        manager.tripStateManager = manualStateManager;
        if (manager.restartRequired) {
            manager.tripStateManager.restart();
            manager.restartRequired = false;
        }
        // Drop the subscription to the previous state manager before subscribing to the new one
        if (manager.tripStateSubscription != null && !manager.tripStateSubscription.isUnsubscribed()) {
            manager.tripStateSubscription.unsubscribe();
            manager.tripStateSubscription = null;
        }
        // New states are handled by the manager and then pushed into tripStateSubject, which
        // getTripStateStream exposes.
        manager.tripStateSubscription = manager.tripStateManager.getTripState().ˋ(TripManager$$Lambda$4.create(manager))
                .ॱ(SafeObserver.e("", TripManager$$Lambda$5.create(manager.tripStateSubject)));
    }

    public void startTrip(TripMode mode, GarageVehicle vehicle) {
        tripManager.start(mode, vehicle);
    }

    public void continueTrip(TripMode mode, GarageVehicle vehicle) {
        TripManager manager = tripManager;
        // With a trip mode already set, only continue while the last state waits for a decision
        if (manager.currentTripMode != null) {
            // Returns when the subject holds no value yet, so the Pair cast below never runs on an
            // empty subject.
            if (!NotificationLite.isNext(manager.tripStateSubject.ˎ.ˏ)) {
                return;
            }
            Object latest = manager.tripStateSubject.ˎ.ˏ;
            if (((Pair) (NotificationLite.isNext(latest) ? NotificationLite.getValue(latest) : null)).first != TripState.PENDING_DECISION) {
                return;
            }
        }
        // The mode is recorded before the vehicle is prepared, so getCurrentTripMode reports it at
        // once.
        manager.currentTripMode = mode;
        manager.prepareVehicle(vehicle, true).ॱ(SafeObserver.e("continue", TripManager$$Lambda$8.create(manager, mode, vehicle)));
    }

    public void stopTrip(TripMode mode) {
        tripManager.stop(mode);
    }

    public void restartTrip() {
        TripManager manager = tripManager;
        // Only a running trip (mode set) is restarted.
        if (manager.currentTripMode != null) {
            // Takes the latest state, waiting at most 5 seconds; on timeout a null item is emitted
            // instead of an error.
            manager.tripStateSubject.ˏ(1).ʼ().ˋ(5L, TimeUnit.SECONDS, Observable.ˏ((Object) null), Schedulers.computation())
                    .ॱ(SafeObserver.e("problem with get status of trip on restart",
                    TripManager$$Lambda$11.create(manager)));
        }
    }

    public Observable<Pair<TripState, GarageVehicle>> getTripStateStream() {
        return tripManager.tripStateSubject;
    }

    public TripMode getCurrentTripMode() {
        return tripManager.currentTripMode;
    }

    public void setEnabled(boolean isEnabled) {
        TripManager manager = tripManager;
        // The diax manager is always updated; the manual one only when set.
        manager.diaxTripStateManager.setEnabled(isEnabled);
        if (manager.tripStateManager != null) {
            manager.tripStateManager.setEnabled(isEnabled);
        }
    }

    public Subscription startTrackingElapsedTimeDuringCountdown() {
        return TripManager.subscribeToVehicleSpeed();
    }

    /**
     * Emits a Boolean derived from the latest trip state only.
     */
    public Observable<Boolean> endRunningTrip() {
        TripManager manager = tripManager;
        return manager.tripStateSubject.ˏ(1).ʼ().ॱ(TripManager$$Lambda$13.create(manager)).map(TripManager$$Lambda$14.create())
                .ॱॱ(TripManager$$Lambda$15.create());
    }
}
