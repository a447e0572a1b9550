/*
 * Tracks the state of DIAX-mode trips and publishes it as (state, vehicle) pairs, starting from
 * STOPPED with no vehicle. A BehaviorSubject holds the latest pair, and getTripState exposes a
 * shared, ref-counted view of it that drops pairs while the manager is disabled. startTrip either
 * starts a TripRecorderDiax at once or first asks ContinueTripResolver whether the vehicle's last
 * trip can be continued, emitting PENDING_DECISION when it can. After that, continueTrip or
 * another startTrip decides how the trip goes on. stopTrip emits STOPPED, forces an engine stop
 * and closes the recorder, while close only cancels a pending continuation check.
 */
package com.bosch.CDLSDK.managers.trip;

import android.util.Pair;

import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.dongle.ContinueTripResolver;
import com.bosch.CDLSDK.dongle.EngineManager;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripMode;
import com.bosch.CDLSDK.model.trip.TripState;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import java.io.IOException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.internal.operators.NotificationLite;
import rx.internal.operators.OnSubscribeRefCount;
import rx.internal.operators.OperatorPublish;
import rx.observables.BlockingObservable;
import rx.observables.ConnectableObservable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

/**
 * Manager supporting diax protocol trip
 */
public class DiaxTripStateManager implements ITripStateManager {
    /**
     * Latest state pair; setEnabled reads it back to re-emit it.
     */
    final BehaviorSubject<Pair<TripState, GarageVehicle>> tripStateStream;
    private final Observable<Pair<TripState, GarageVehicle>> tripStateObservable;
    final TripRecorderComponent recorderComponent = TripRecorderComponent.Producer.produce();
    /**
     * Replaced on each start or continue and closed in stopTrip.
     */
    TripRecorderDiax recorder;
    /**
     * Subscription to the continuation check; close cancels it.
     */
    private Subscription subscription;
    TriplogProvider triplogProvider;

    @Inject
    DiaxTripStateManager(TriplogProvider triplogProvider) {
        this.triplogProvider = triplogProvider;
        tripStateStream = BehaviorSubject.create(new Pair<TripState, GarageVehicle>(TripState.STOPPED, null));
        // shared stream of the trip state, passing states only while the manager is enabled
        ConnectableObservable<Pair<TripState, GarageVehicle>> connectableObservable = OperatorPublish.create(tripStateStream.asObservable().filter(pairObservable -> enabled));
        // Ref-counting connects the published stream on the first subscriber and disconnects after
        // the last, so all subscribers share one subscription to the subject. The filter reads
        // enabled when each pair arrives, so pairs emitted while disabled are dropped, not
        // buffered.
        tripStateObservable = ConnectableObservable.create(new OnSubscribeRefCount<>(connectableObservable));
    }

    /**
     * Starts false, so no state reaches subscribers until setEnabled(true).
     */
    boolean enabled;

    @Override
    public void startTrip(TripMode mode, GarageVehicle vehicle, Trip trip, boolean forceStart) {
        // Any other mode is ignored.
        if (mode == TripMode.DIAX) {
            if (!forceStart) {
                // latest state held by the subject
                Object latestState = tripStateStream.getValue();
                // If the subject holds no plain next value, this yields null.
                Pair<TripState, GarageVehicle> currentState = NotificationLite.isNext(latestState)
                        ? (Pair<TripState, GarageVehicle>) NotificationLite.getValue(latestState) : null;
                // With a decision already pending, a second startTrip skips the check and records
                // a fresh trip below.
                if (currentState.first != TripState.PENDING_DECISION) {
                    // The check is asynchronous; returning right after means nothing is emitted
                    // until the result arrives in the callback.
                    subscription = ContinueTripResolver.canContinueLastTrip(triplogProvider, vehicle).subscribe(SafeObserver.e("DiaxTripStateManager garage vehicle getting failed",
                            (garageVehicle) -> {
                                boolean canContinueTrip = garageVehicle;
                                if (!canContinueTrip) {
                                    recorder = new TripRecorderDiax(recorderComponent, trip, vehicle, false);
                                } else {
                                    // wait until the trip is deleted
                                    BlockingObservable deletion = BlockingObservable.from(triplogProvider.deleteTrip(trip));
                                    // Blocks the callback thread until the deletion emits its
                                    // first item; no recorder is created on this branch.
                                    deletion.first();
                                }
                                // Example: true gives (PENDING_DECISION, vehicle), false gives
                                // (STARTED, vehicle) with the recorder already created.
                                TripState state = canContinueTrip ? TripState.PENDING_DECISION : TripState.STARTED;
                                tripStateStream.onNext(new Pair<>(state, vehicle));
                            }));
                    return;
                }
            }
            // Reached on forceStart or when a decision was pending.
            recorder = new TripRecorderDiax(recorderComponent, trip, vehicle, false);
            tripStateStream.onNext(new Pair<>(TripState.STARTED, vehicle));
        }
    }

    @Override
    public void continueTrip(TripMode mode, GarageVehicle vehicle, Trip trip) {
        if (mode == TripMode.DIAX) {
            recorder = new TripRecorderDiax(recorderComponent, trip, vehicle, true);
            tripStateStream.onNext(new Pair<>(TripState.CONTINUED, vehicle));
        }
    }

    @Override
    public void stopTrip(TripMode mode) {
        if (mode == TripMode.DIAX) {
            tripStateStream.onNext(new Pair<>(TripState.STOPPED, null));
            EngineManager.getInstance().forceToEngineStop();
        }

        // Only stopping the diax mode closes the diax recorder.
        try {
            if (mode == TripMode.DIAX && recorder != null)
                recorder.close();
        } catch (IOException e) {
            // Close failures are logged and swallowed, so stopTrip never throws.
            Timber.e(e, "DiaxTripStateManager stopTrip problem", new Object[0]);
        }
    }

    /**
     * Restart has no effect in DIAX mode.
     */
    @Override
    public void restart() {

    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only real transitions act; setting the same value again is a no-op.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                // re-emit the latest state
                Object latestState = tripStateStream.getValue();
                // Because enabled is already true, the filter passes this re-emitted pair, so
                // subscribers get the state that was held back while disabled.
                tripStateStream.onNext(NotificationLite.isNext(latestState)
                        ? (Pair<TripState, GarageVehicle>) NotificationLite.getValue(latestState) : null);
            } else {
                // enabled is already false here, so the STOPPED pair is filtered out and only
                // reaches subscribers when the manager is enabled again.
                stopTrip(TripMode.DIAX);
            }
        }
    }

    @Override
    public Observable<Pair<TripState, GarageVehicle>> getTripState() {
        // The same shared observable is returned on every call.
        return tripStateObservable;
    }

    @Override
    public void close() {
        // Only the continuation check is released; the recorder is left as it is.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
