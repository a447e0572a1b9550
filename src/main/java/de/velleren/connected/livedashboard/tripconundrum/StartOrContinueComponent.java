/*
 * Dagger subcomponent that builds the presenter for the start-or-continue trip screen. The
 * activity passes itself and a trip-type flag into PresenterModule. createPresenter then uses that
 * flag to choose which presenter implementation receives the view and the SDK providers resolved
 * from the parent graph.
 */
package de.velleren.connected.livedashboard.tripconundrum;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;

import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

@Subcomponent(
        modules = {StartOrContinueComponent.PresenterModule.class}
)
public interface StartOrContinueComponent {
    StartOrContinuePresenter getPresenter();

    @Module
    class PresenterModule {
        private final StartOrContinueTripActivity view;
        private final boolean diaxTrip;

        public PresenterModule(StartOrContinueTripActivity view, boolean diaxTrip) {
            this.view = view;
            this.diaxTrip = diaxTrip;
        }

        @Provides
        StartOrContinuePresenter createPresenter(LiveDongleProvider liveDongleProvider,
                ErrorProvider errorProvider,
                AccountProvider accountProvider,
                TripProvider tripProvider,
                GarageProvider garageProvider) {

            // All five providers are resolved on every call, but the dongle and error providers
            // only reach the true branch and the garage provider only reaches the false branch.
            if (diaxTrip) {
                return new StartOrContinueDiaxPresenter(view, liveDongleProvider, errorProvider,
                        accountProvider, tripProvider);
            } else {
                return new StartOrContinueNoDonglePresenter(view, tripProvider, garageProvider,
                        accountProvider);
            }
        }
    }
}
