/*
 * Describes how the licence plate screen's presenter and its vehicle identification helpers are
 * built. PresenterModule keeps the activity given to it in onCreate and passes it as the first
 * constructor argument of every object it builds, so all of them share one host activity.
 * getPresenter is the entry point the activity calls; the presenter receives an ident factory,
 * which receives the error handler and five ident variants. Many dependencies arrive as dagger
 * Lazy values, which build nothing until their get is called, and several are wrapped in
 * LazyDisposable before being passed on.
 */
package de.velleren.connected.setup.vehicle_detection;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.Lazy;

import de.velleren.connected.favoriteservice.FavoriteServiceManger;
import de.velleren.connected.utils.LazyDisposable;

public interface LicensePlateIdentComponent {

    class PresenterModule {

        /**
         * Final and set once in the constructor, so one module serves exactly one activity
         * instance.
         */
        private final LicensePlateIdentActivity activity;

        PresenterModule(LicensePlateIdentActivity activity) {
            this.activity = activity;
        }

        /**
         * connectedVehicleProvider stays lazy and identFactory is wrapped in LazyDisposable, so
         * creating the presenter does not by itself build the ident factory chain.
         */
        LicensePlateIdentPresenter providePresenter(
                AccountProvider accountProvider,
                Lazy<ConnectedVehicleProvider> connectedVehicleProvider,
                GarageProvider garageProvider,
                @Preferences SharedPreferences preferences,
                Lazy<VehicleDetectionPresenter$IdentFactory> identFactory
        ) {
            return new LicensePlateIdentPresenter(activity,
                    accountProvider,
                    connectedVehicleProvider,
                    garageProvider,
                    preferences,
                    new LazyDisposable<>(identFactory));
        }

        /**
         * Builds the error handler from the live dongle provider, a lazy pairing provider and the
         * DongleManager singleton, which is fetched here rather than injected.
         */
        VehicleDetectionPresenter$Error provideErrorPresenter(
                LiveDongleProvider dongleProvider,
                Lazy<PairingProvider> pairingProvider
        ) {
            return new VehicleDetectionPresenter$Error(
                    activity,
                    dongleProvider,
                    pairingProvider,
                    DongleManager.getInstance());
        }

        /**
         * Returns a VehicleDetectionPresenter$IdentFactoryResolver typed as the factory. The error
         * handler and the five variants each come in their own LazyDisposable, so none of them is
         * built just by creating the resolver, while the providers and preferences are passed as
         * they arrive.
         */
        public VehicleDetectionPresenter$IdentFactory provideIdentFactory(
                Lazy<VehicleDetectionPresenter$Error> error,
                Lazy<VehicleDetectionPresenter$IdentAutomatic> automatic,
                Lazy<VehicleDetectionPresenter$IdentSemi> semi,
                Lazy<VehicleDetectionPresenter$IdentManual> manual,
                Lazy<VehicleDetectionPresenter$IdentExisting> existing,
                Lazy<VehicleDetectionPresenter$IdentLicensePlate> licensePlate,
                AccountProvider accountProvider,
                GarageProvider garageProvider,
                ManualVinStatusProvider manualVinStatusProvider,
                LiveDongleProvider dongleProvider,
                Lazy<ConnectedVehicleProvider> connectedVehicleProvider,
                DiaxSwitcher diaxSwitcher,
                @Preferences SharedPreferences preferences
        ) {
            return new VehicleDetectionPresenter$IdentFactoryResolver(
                    activity,
                    new LazyDisposable<>(error),
                    new LazyDisposable<>(automatic),
                    new LazyDisposable<>(semi),
                    new LazyDisposable<>(manual),
                    new LazyDisposable<>(existing),
                    new LazyDisposable<>(licensePlate),
                    accountProvider,
                    garageProvider,
                    manualVinStatusProvider,
                    dongleProvider,
                    connectedVehicleProvider,
                    diaxSwitcher,
                    preferences);
        }

        /**
         * Unlike the other variants, this one takes all twelve dependencies eagerly, so every one
         * of them is obtained before the variant is constructed.
         */
        VehicleDetectionPresenter$IdentAutomatic provideAutomaticIdent(
                AccountProvider accountProvider,
                ConnectedVehicleProvider connectedVehicleProvider,
                CostProvider costProvider,
                GarageProvider garageProvider,
                ManualVinStatusProvider manualVinStatusProvider,
                PairingProvider pairingProvider,
                LiveDongleProvider dongleProvider,
                MileageProvider mileageProvider,
                DiaxIdentProvider diaxIdentProvider,
                @Preferences SharedPreferences preferences,
                DiaxSwitcher diaxSwitcher,
                FavoriteServiceManger favoriteServiceManger
        ) {
            return new VehicleDetectionPresenter$IdentAutomatic(
                    activity,
                    accountProvider,
                    connectedVehicleProvider,
                    costProvider,
                    garageProvider,
                    manualVinStatusProvider,
                    pairingProvider,
                    dongleProvider,
                    mileageProvider,
                    diaxIdentProvider,
                    preferences,
                    diaxSwitcher,
                    favoriteServiceManger);
        }

        /**
         * The semi variant needs only the activity and preferences, and the manual variant below
         * needs only the activity.
         */
        VehicleDetectionPresenter$IdentSemi provideSemiIdent(@Preferences SharedPreferences preferences) {
            return new VehicleDetectionPresenter$IdentSemi(activity, preferences);
        }

        VehicleDetectionPresenter$IdentManual provideManualIdent() {
            return new VehicleDetectionPresenter$IdentManual(activity);
        }

        /**
         * Only the error handler is wrapped in LazyDisposable; manualVinStatusProvider and
         * drivingProvider are passed on as plain Lazy values and the rest as they arrive.
         */
        VehicleDetectionPresenter$IdentExisting provideExistingIdent(
                Lazy<VehicleDetectionPresenter$Error> error,
                AccountProvider accountProvider,
                ConnectedVehicleProvider connectedVehicleProvider,
                GarageProvider garageProvider,
                LiveDongleProvider liveDongleProvider,
                PairingProvider pairingProvider,
                Lazy<ManualVinStatusProvider> manualVinStatusProvider,
                Lazy<DrivingProvider> drivingProvider) {
            return new VehicleDetectionPresenter$IdentExisting(
                    activity,
                    new LazyDisposable<>(error),
                    accountProvider,
                    liveDongleProvider,
                    garageProvider,
                    connectedVehicleProvider,
                    pairingProvider,
                    manualVinStatusProvider,
                    drivingProvider);
        }

        VehicleDetectionPresenter$IdentLicensePlate provideLicensePlateIdent(AccountProvider accountProvider) {
            return new VehicleDetectionPresenter$IdentLicensePlate(activity, accountProvider);
        }
    }

    /**
     * The activity calls this once in onCreate to obtain its presenter.
     */
    LicensePlateIdentPresenter getPresenter();
}
