/*
 * Contract for trip-state managers: callers start, continue and stop trips for a TripMode, toggle
 * the manager and observe (state, vehicle) pairs. Extending Closeable lets owners release held
 * subscriptions.
 */
package com.bosch.CDLSDK.managers.trip;

import android.util.Pair;

import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripMode;
import com.bosch.CDLSDK.model.trip.TripState;

import java.io.Closeable;

import rx.Observable;

public interface ITripStateManager extends Closeable {
    void startTrip(TripMode mode, GarageVehicle vehicle, Trip trip, boolean forceStart);

    void continueTrip(TripMode mode, GarageVehicle vehicle, Trip trip);

    void stopTrip(TripMode mode);

    void restart();

    void setEnabled(boolean enabled);

    Observable<Pair<TripState, GarageVehicle>> getTripState();
}
