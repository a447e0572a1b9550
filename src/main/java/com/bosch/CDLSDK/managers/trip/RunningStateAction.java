/*
 * Reacts to a trip state pair by stopping the manager's current trip when that state is STARTED or
 * CONTINUED. It also flags tripRunning, which the next start passes on to the state managers.
 */
package com.bosch.CDLSDK.managers.trip;

import android.util.Pair;

import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.TripState;

import rx.functions.Action1;

public final class RunningStateAction implements Action1 {
    private final TripManager manager;

    private RunningStateAction(TripManager manager) {
        this.manager = manager;
    }

    public static RunningStateAction create(TripManager manager) {
        return new RunningStateAction(manager);
    }

    @Override
    public final void call(Object stateGarage) {
        Pair<TripState, GarageVehicle> state = (Pair<TripState, GarageVehicle>)stateGarage;
        // A null pair, or any other state such as STOPPED or PENDING_DECISION, leaves the manager
        // untouched.
        if(state != null && (state.first == TripState.STARTED || state.first == TripState.CONTINUED)) {
            manager.stop(manager.mode);
            // This is set after stop, which leaves the flag unchanged, so it reaches the next
            // start call.
            manager.tripRunning = true;
        }
    }
}
