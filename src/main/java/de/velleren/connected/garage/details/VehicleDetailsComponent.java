/*
 * Declares the dependency wiring for the vehicle details screen. The component hands out a
 * VehicleDetailsPresenter. PresenterModule builds that presenter with the activity it was created
 * with as its view, and also builds the VehicleDetailsItemFactory that feeds the list.
 */
package de.velleren.connected.garage.details;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.Lazy;

import de.velleren.connected.garage.VehicleDetailsParameters;
import de.velleren.connected.teaser.model.TeaserResolver;

public interface VehicleDetailsComponent {

    class PresenterModule {
        /**
         * Fixed at construction, so each module instance serves exactly one activity.
         */
        private final VehicleDetailsActivity view;

        PresenterModule(VehicleDetailsActivity view) {
            this.view = view;
        }

        VehicleDetailsPresenter providePresenter(VehicleDetailsItemFactory itemFactory, GarageProvider garageProvider, VehicleDetailsParameters parameters, CompatibilityCheckProvider compatibilityCheckProvider, TeaserResolver teaserResolver, Lazy<TripProvider> tripProviderLazy) {
            return new VehicleDetailsPresenter(this.view, itemFactory, garageProvider, parameters, compatibilityCheckProvider, teaserResolver, tripProviderLazy);
        }

        /**
         * TripProvider arrives as a Lazy, so it is resolved only when the item factory first asks
         * for it, and not when the factory is built.
         */
        VehicleDetailsItemFactory provideItemFactory(AccountProvider accountProvider, GarageProvider garageProvider, ConnectedVehicleProvider connectedVehicleProvider, CompatibilityCheckProvider compatibilityCheckProvider, PairingProvider pairingProvider, TeaserResolver teaserResolver, Lazy<TripProvider> tripProviderLazy, DiaxSwitcher diaxSwitcher, LiveDongleProvider liveDongleProvider) {
            return new VehicleDetailsItemFactory(accountProvider, garageProvider, connectedVehicleProvider, compatibilityCheckProvider, pairingProvider, teaserResolver, tripProviderLazy, diaxSwitcher, liveDongleProvider);
        }
    }

    /**
     * Only binding the component exposes; the item factory reaches callers only through the
     * presenter.
     */
    VehicleDetailsPresenter getPresenter();
}
