/*
 * Builds an observable from a pair of trip state and vehicle, which waits on the manager's event
 * bus.
 */
package com.bosch.CDLSDK.managers.trip;

import android.util.Pair;

import com.bosch.CDLSDK.model.Event;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.TripState;

import rx.functions.Func1;

public final class ManualStateObservable implements Func1 {
    private final TripManager manager;

    private ManualStateObservable(TripManager manager) {
        this.manager = manager;
    }

    public static ManualStateObservable create(TripManager manager) {
        return new ManualStateObservable(manager);
    }

    /**
     * Waits for the first event-bus event of type Event.TRIP_CALCULATED, then stops the trip,
     * failing with IllegalStateException if the state is not running.
     */
    @Override
    public final Object call(Object stateGarage) {
        Pair<TripState, GarageVehicle> state = (Pair<TripState, GarageVehicle>)stateGarage;
        // The check and stop in doOnSubscribe run as soon as the returned observable is
        // subscribed, before any event arrives. After that only the first TRIP_CALCULATED event is
        // emitted. single() fails if the bus completes without emitting one. The mode passed to
        // stop is the manager's own current mode, so stop always acts on the running trip.
        return manager.eventBus.get()
                .ofType(Event.TRIP_CALCULATED)
                .take(1)
                .single()
                .doOnSubscribe(() -> {
                    if(!TripState.running(state.first))
                        throw new IllegalStateException("Trip not running");

                    manager.stop(manager.mode);
                });
    }
}
