/*
 * Supplies the triplog overview with a filter delegate that starts the add-trip screens, computes
 * a filter flag stream and builds trip-type observers. The flag stream combines whether a trip is
 * running, whether the vehicle is connected with mileage readable, and whether automatic trips
 * exist. From these it emits 4 or 0.
 */
package de.velleren.connected.triplog;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;

import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.dongle.availablerequest.AvailableResponses;
import com.bosch.CDLSDK.model.triplog.TripType;

import de.velleren.connected.triplog.missing_trips.TriplogAddMissingTripNoCarDataActivity;
import de.velleren.connected.triplog.overview.OverviewFiltersDelegate;
import de.velleren.connected.triplog.overview.TripTypeObserver;
import de.velleren.connected.triplog.overview.TriplogOverviewActivity;
import de.velleren.connected.triplog.refuelings.alteration.RefuelEditActivity;
import de.velleren.connected.utils.TransitionAnimation;

import rx.Observable;

public final class TriplogModule {
    /**
     * Returns a new anonymous delegate on every call, so no state is shared between callers.
     */
    final OverviewFiltersDelegate createFilterDelegate() {
        return new OverviewFiltersDelegate() {
            @Override
            public final void openAddTripActivity(TripType tripType, String vehicleId, TriplogOverviewActivity activity) {
                ActivityOptionsCompat options = TransitionAnimation.slideOptions(activity);
                Intent intent;
                // Only REFUEL opens the refuel editor. Every other trip type, including null,
                // opens the missing-trip screen. Both get the same vehicle-id extra and request
                // code 0.
                if (tripType == TripType.REFUEL) {
                    intent = new Intent(activity, RefuelEditActivity.class);
                    intent.putExtra("key_vehicle_id", vehicleId);
                } else {
                    intent = new Intent(activity, TriplogAddMissingTripNoCarDataActivity.class);
                    intent.putExtra("key_vehicle_id", vehicleId);
                }
                ActivityCompat.startActivityForResult(activity, intent, 0, options.toBundle());
            }

            @Override
            public final Observable<Integer> observeFilterFlags(TriplogProvider triplogProvider, String vehicleId, Observable<Boolean> vehicleConnected, Observable<Boolean> tripRunning) {
                // flatMap starts a new inner sequence for each tripRunning value without
                // cancelling earlier ones. So a false followed by true can yield both the false
                // branch's result and a 4.
                return tripRunning.flatMap(enabled -> {
                    if (enabled) {
                        // While a trip is running the flag is 4 regardless of connection or
                        // mileage.
                        return Observable.just(4);
                    }
                    // 4 once mileage is available or automatic trips exist, otherwise 0
                    return Observable.concat(vehicleConnected.filter(value -> value)
                                    .map(value -> AvailableResponses.getInstance().mileageIsAvailableForIdent("MILEAGE"))
                                    .doOnNext(mileageAvailable -> {
                                        (new Object[1])[0] = mileageAvailable;
                                    })
                                    .filter(mileageAvailable -> mileageAvailable),
                            triplogProvider.hasAutomaticTrips(vehicleId).doOnNext(hasAutomaticTrips -> {
                                (new Object[1])[0] = hasAutomaticTrips;
                            }))
                            .take(1).single()
                            .map(available -> available.booleanValue() ? 4 : 0);
                });
            }

            @Override
            public final TripTypeObserver createTripTypeObserver(TriplogOverviewActivity activity) {
                return new TripTypeObserver(activity);
            }
        };
    }
}
