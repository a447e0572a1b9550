/*
 * Applies a resolved Trip to the trip state managers of a TripManager, fixed with a mode and
 * vehicle at creation. The diax state manager is always continued first. The manual state manager
 * is continued only when one is set, since that field may be null.
 */
package com.bosch.CDLSDK.managers.trip;

import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripMode;

import rx.functions.Action1;

public final class ContinueTripAction implements Action1 {
    private final TripManager manager;
    private final TripMode mode;
    private final GarageVehicle vehicle;

    private ContinueTripAction(TripManager manager, TripMode mode, GarageVehicle vehicle) {
        this.manager = manager;
        this.mode = mode;
        this.vehicle = vehicle;
    }

    public static ContinueTripAction create(TripManager manager, TripMode mode, GarageVehicle vehicle) {
        return new ContinueTripAction(manager, mode, vehicle);
    }

    @Override
    public final void call(Object trip) {
        // The emitted item must be a Trip, otherwise the cast throws ClassCastException.
        Trip resolvedTrip = (Trip)trip;
        manager.diaxTripStateManager.continueTrip(mode, vehicle, resolvedTrip);
        if (manager.manualStateManager != null) {
            manager.manualStateManager.continueTrip(mode, vehicle, resolvedTrip);
        }
    }
}
