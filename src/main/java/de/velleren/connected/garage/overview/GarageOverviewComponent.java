/*
 * Supplies a GarageOverviewPresenter, with a module that captures the activity so the presenter
 * gets it as its view together with three SDK providers from the dependency graph.
 */
package de.velleren.connected.garage.overview;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;

public interface GarageOverviewComponent {

    GarageOverviewPresenter getPresenter();

    class PresenterModule {

        private final GarageOverviewActivity activity;

        PresenterModule(final GarageOverviewActivity activity) {
            this.activity = activity;
        }

        /**
         * Called on every factory get, so each call returns a new presenter bound to the same
         * activity.
         */
        GarageOverviewPresenter providePresenter(
                LiveDongleProvider liveDongleProvider,
                GarageProvider garageProvider,
                TripProvider tripProvider) {

            return new GarageOverviewPresenter(activity, liveDongleProvider, garageProvider, tripProvider);
        }
    }
}
