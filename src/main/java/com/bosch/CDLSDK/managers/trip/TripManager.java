/*
 * Process-wide coordinator that starts and stops trips in DIAX or manual mode. It resolves or
 * creates the Trip record and delegates to the diax and optional manual trip state managers. It
 * mirrors diax trip states into stateSubject while the mode is DIAX. The mode field marks an
 * active trip: start sets it, and stop only acts when the given mode matches it, then resets it to
 * null. A pending start subscription waits for the real STARTED event and is cancelled on
 * PENDING_DECISION or stop.
 */
package com.bosch.CDLSDK.managers.trip;

import android.util.Pair;

import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.dongle.diaxreader.DiaxReader;
import com.bosch.CDLSDK.dongle.track.TripTimeCalculation;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.diax.response.DiaxResponse;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripMode;
import com.bosch.CDLSDK.model.trip.TripState;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import dagger.Lazy;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class TripManager {
	@Inject Lazy<EventBus> eventBus;
	@Inject TriplogProvider triplogManager;

	@Inject
	public DiaxTripStateManager diaxTripStateManager;
	/**
	 * Not injected, so it stays null until set from outside; every use checks for null.
	 */
	public ITripStateManager manualStateManager;

	/**
	 * Null means no trip is active; start refuses to replace a non-null mode unless the state is
	 * PENDING_DECISION.
	 */
	public volatile TripMode mode = null;
	volatile Subscription tripStartSubscription;
	public volatile Subscription stateSubscription;

	public volatile boolean tripRunning = false;
	public volatile boolean restartRequired = false;

	/**
	 * Seeded with STOPPED and a null vehicle, so it always has a value and late subscribers get
	 * the latest state.
	 */
	public final BehaviorSubject<Pair<TripState, GarageVehicle>> stateSubject;

	private TripManager(final DaggerTripManagerComponent component) {
		component.inject(this);

		this.stateSubject = BehaviorSubject.create(Pair.create(TripState.STOPPED,null));

		this.stateSubject.subscribe(SafeObserver.d("stateStream error", state -> {
			Object first = state.first;
		}));

		// The diax states are forwarded only while mode is DIAX; after stop nulls the mode they
		// are dropped.
		this.diaxTripStateManager.getTripState()
				.filter(state -> this.mode == TripMode.DIAX)
				.subscribe(SafeObserver.e("getTripState", state -> {
					this.stateSubject.onNext(state);

					// Reaching PENDING_DECISION abandons the wait for STARTED, so the manual
					// manager is not started for that trip.
					if(state.first == TripState.PENDING_DECISION && tripStartSubscription != null && !tripStartSubscription.isUnsubscribed()) {
						tripStartSubscription.unsubscribe();
						tripStartSubscription = null;
					}
				}));
	}

	private static TripManager instance;
	private static final Object lock = new Object();

	/**
	 * The component is only used on the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	static TripManager getInstance(DaggerTripManagerComponent component) {
		if(instance == null) {
			synchronized (lock) {
				if(instance == null) {
					instance = new TripManager(component);
				}
			}
		}
		return instance;
	}


	/**
	 * Example: with mode DIAX and state RUNNING the call clears tripRunning and returns. With mode
	 * DIAX and state PENDING_DECISION it switches to newTripMode and starts a fresh trip.
	 */
	public final synchronized void start(TripMode newTripMode, GarageVehicle vehicle) {
		if(mode != null) {
			// only when there is a PENDING_DECISION left to decide, we can continue the ongoing trip
			if(!stateSubject.hasValue()) {
				this.tripRunning = false;
				return;
			}
			Pair<TripState, GarageVehicle> currentState = stateSubject.getValue();
			if(currentState.first != TripState.PENDING_DECISION) {
				this.tripRunning = false;
				return;
			}
		}
		mode = newTripMode;

		if (newTripMode == TripMode.DIAX) {
			resolveTrip(vehicle, false)
					.subscribe(SafeObserver.e("start diax", (final Trip trip) -> {
						// This wait is set up before diaxTripStateManager.startTrip is called. The
						// manual manager is started with the vehicle carried by the STARTED event,
						// not the one passed in.
						tripStartSubscription = diaxTripStateManager.getTripState()
                                .takeFirst(diaxEvent -> mode == TripMode.DIAX && diaxEvent.first == TripState.STARTED) // wait for real start event
								.single()
								.subscribe(SafeObserver.e("starting trip", (Pair<TripState, GarageVehicle> event) -> {
									if (manualStateManager != null)
										manualStateManager.startTrip(TripMode.DIAX, event.second, trip, tripRunning);
								}));
						diaxTripStateManager.startTrip(newTripMode, vehicle, trip, tripRunning);
					})
				);
		} else {
            // In manual mode the manual manager takes the trip when present; otherwise the diax
            // manager handles it with the manual mode.
            resolveTrip(vehicle, false).subscribe(SafeObserver.e("start manual", (Trip trip) -> {
                if (manualStateManager != null)
                    manualStateManager.startTrip(newTripMode, vehicle, trip, tripRunning);
                else
                    diaxTripStateManager.startTrip(newTripMode, vehicle, trip, tripRunning);
            }));
        }
		// Callbacks read tripRunning when they run, and the flag is cleared here for the next
		// call.
		this.tripRunning = false;
	}

	/**
	 * Calls for a mode other than the active one do nothing. Each manager is stopped and closed in
	 * its own try block, so a failure in the diax manager still lets the manual one stop.
	 */
	public final void stop(TripMode stopMode) {
        synchronized (lock) {
            if (mode == stopMode) {
                try {
                    diaxTripStateManager.stopTrip(stopMode);
                    diaxTripStateManager.close();
                }
                catch (Throwable e) {
                    Timber.e(e, "TripManager stop diax");
                }


                try {
                    if (manualStateManager != null) {
                        manualStateManager.stopTrip(stopMode);
                        manualStateManager.close();
                    }
                }
                catch (Throwable e) {
                    Timber.e(e, "TripManager stop manual");
                }

                Subscription pendingStart = tripStartSubscription;
                if (pendingStart != null && !pendingStart.isUnsubscribed()) {
                    pendingStart.unsubscribe();
                }
                tripStartSubscription = null;

                // Cleared last, so until here diax states are still mirrored and a new start is
                // refused.
                mode = null;
            }
        }
	}

	/**
	 * When continueTrip is true, the last trip for the vehicle is loaded. If that is null, it
	 * falls back to the last valid trip by vehicle id. Otherwise a new Trip is created and emitted
	 * once its save has emitted.
	 */
	public final Observable<Trip> resolveTrip(GarageVehicle vehicle, boolean continueTrip) {
		if(continueTrip) {
			return triplogManager.getLastTripForVehicle(vehicle)
					.take(1)
					.single()
					.concatMap(trip -> {
						// no last trip, fall back to the last valid one
						if(trip == null)
							return triplogManager.getLastValidTrip(vehicle.getVehicleId());
						else
							return Observable.just(trip);
					});
		}
		else {
			final Trip trip = new Trip(vehicle.getVehicleId());
			// combineLatest waits for the save to emit and then yields the original trip, ignoring
			// the save result. take(1) plus single() make exactly one emission or an error.
			return Observable.combineLatest(Observable.just(trip), triplogManager.saveTrip(trip), (t1, t2) -> t1)
					.take(1)
					.single();
		}
	}

    /**
     * The caller owns the returned subscription and must unsubscribe it to stop counting.
     */
    public static Subscription subscribeToVehicleSpeed() {
        return DiaxReader.getInstance().getResponseStream()
                .ofType(DiaxResponse.VehicleSpeed.class)
                .subscribe(SafeObserver.e("VehicleSpeed", vehicleSpeed -> {
                    // Only a valid, strictly positive speed counts as driving. For example, a
                    // valid 0 or an invalid reading increments the standing countdown.
                    if (vehicleSpeed != null && vehicleSpeed.isValid() && vehicleSpeed.getValue() > 0) {
                        TripTimeCalculation.incrementDrivingTimeCountdown();
                    } else {
                        TripTimeCalculation.incrementStandingTimeCountdown();
                    }
                }));
    }
}
