/*
 * Declares what the triplog overview hands off to a delegate: opening trip creation for a trip
 * type and vehicle, building the trip-type observer, and combining provider, connection and
 * trip-running streams into filter flags.
 */
package de.velleren.connected.triplog.overview;

import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.model.triplog.TripType;

import rx.Observable;

public interface OverviewFiltersDelegate {
    void openAddTripActivity(TripType tripType, String vehicleId, TriplogOverviewActivity context);

    TripTypeObserver createTripTypeObserver(TriplogOverviewActivity context);

    Observable<Integer> observeFilterFlags(TriplogProvider provider, String vehicleId, Observable<Boolean> vehicleConnected, Observable<Boolean>
            tripRunning);
}
