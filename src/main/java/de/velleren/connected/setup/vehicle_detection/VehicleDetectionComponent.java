/*
 * Supplies the vehicle-detection screen's presenters. The component interface exposes one
 * top-level presenter, and its nested module builds that presenter and each helper presenter,
 * handing every one the activity the module was constructed with. Most collaborators arrive as
 * ready objects. The identification presenters and several providers arrive as dagger Lazy
 * handles, so they are built only when first asked for, and the module wraps many of those handles
 * in LazyDisposable before passing them on. The factory classes in this package call the module's
 * methods to produce each object.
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

public interface VehicleDetectionComponent {

	/**
	 * Returns the top-level presenter; PresenterModule.providePresenter is the method in this
	 * module that builds this type.
	 */
	VehicleDetectionPresenter getPresenter();

	/**
	 * Holds one activity and passes it as the first argument to every presenter it builds, so all
	 * presenters from one module instance are tied to the same screen. Each provide method creates
	 * a new object per call and keeps no other state.
	 */
	class PresenterModule {

		private final VehicleDetectionActivity activity;

		public PresenterModule(VehicleDetectionActivity activity) {
			this.activity = activity;
		}

		/**
		 * The error presenter arrives already built. The ident factory stays behind its Lazy
		 * handle, wrapped in LazyDisposable, instead of being built here.
		 */
		VehicleDetectionPresenter providePresenter(VehicleDetectionPresenter$Error errorPresenter, Lazy<VehicleDetectionPresenter$IdentFactory> identFactory, GarageProvider garageProvider, LiveDongleProvider liveDongleProvider, AccountProvider accountProvider, @Preferences SharedPreferences preferences) {
			return new VehicleDetectionPresenter(activity, errorPresenter, new LazyDisposable<>(identFactory), garageProvider, liveDongleProvider, accountProvider, preferences);
		}

		/**
		 * DongleManager is not injected; it is taken from getInstance() on each call. The pairing
		 * provider stays a Lazy, so an error presenter can be created before any pairing provider
		 * has been requested.
		 */
		VehicleDetectionPresenter$Error provideError(LiveDongleProvider liveDongleProvider, Lazy<PairingProvider> pairingProvider) {
			return new VehicleDetectionPresenter$Error(activity, liveDongleProvider, pairingProvider, DongleManager.getInstance());
		}

		/**
		 * Binds IdentFactory to a new IdentFactoryResolver, so the resolver is the object callers
		 * receive as the factory. The error presenter and the five identification presenters each
		 * stay behind their own Lazy wrapped in LazyDisposable, so building the resolver builds
		 * none of them. The connected-vehicle provider is passed as a bare Lazy.
		 */
		public VehicleDetectionPresenter$IdentFactory provideIdentFactory(
				Lazy<VehicleDetectionPresenter$Error> errorPresenter,
				Lazy<VehicleDetectionPresenter$IdentAutomatic> identAutomatic,
				Lazy<VehicleDetectionPresenter$IdentSemi> identSemi,
				Lazy<VehicleDetectionPresenter$IdentManual> identManual,
				Lazy<VehicleDetectionPresenter$IdentExisting> identExisting,
				Lazy<VehicleDetectionPresenter$IdentLicensePlate> identLicensePlate,
				AccountProvider accountProvider,
				GarageProvider garageProvider,
				ManualVinStatusProvider manualVinStatusProvider,
				LiveDongleProvider liveDongleProvider,
				Lazy<ConnectedVehicleProvider> connectedVehicleProvider,
				DiaxSwitcher diaxSwitcher,
				@Preferences SharedPreferences preferences) {
			return new VehicleDetectionPresenter$IdentFactoryResolver(activity,
					new LazyDisposable<>(errorPresenter),
					new LazyDisposable<>(identAutomatic),
					new LazyDisposable<>(identSemi),
					new LazyDisposable<>(identManual),
					new LazyDisposable<>(identExisting),
					new LazyDisposable<>(identLicensePlate),
					accountProvider,
					garageProvider,
					manualVinStatusProvider,
					liveDongleProvider,
					connectedVehicleProvider,
					diaxSwitcher,
					preferences
			);
		}

		/**
		 * Takes the same arguments and builds the same kind of resolver as provideIdentFactory,
		 * but each method creates its own instance, so an object obtained through this binding is
		 * not the one obtained as IdentFactory.
		 */
		public VehicleDetectionPresenter$IdentFactoryResolver provideIdentFactoryResolver(
				Lazy<VehicleDetectionPresenter$Error> errorPresenter,
				Lazy<VehicleDetectionPresenter$IdentAutomatic> identAutomatic,
				Lazy<VehicleDetectionPresenter$IdentSemi> identSemi,
				Lazy<VehicleDetectionPresenter$IdentManual> identManual,
				Lazy<VehicleDetectionPresenter$IdentExisting> identExisting,
				Lazy<VehicleDetectionPresenter$IdentLicensePlate> identLicensePlate,
				AccountProvider accountProvider,
				GarageProvider garageProvider,
				ManualVinStatusProvider manualVinStatusProvider,
				LiveDongleProvider liveDongleProvider,
				Lazy<ConnectedVehicleProvider> connectedVehicleProvider,
				DiaxSwitcher diaxSwitcher,
				@Preferences SharedPreferences preferences) {
			return new VehicleDetectionPresenter$IdentFactoryResolver(activity,
					new LazyDisposable<>(errorPresenter),
					new LazyDisposable<>(identAutomatic),
					new LazyDisposable<>(identSemi),
					new LazyDisposable<>(identManual),
					new LazyDisposable<>(identExisting),
					new LazyDisposable<>(identLicensePlate),
					accountProvider,
					garageProvider,
					manualVinStatusProvider,
					liveDongleProvider,
					connectedVehicleProvider,
					diaxSwitcher,
					preferences
			);
		}

		/**
		 * The argument order here must match the IdentAutomatic constructor one for one, after the
		 * activity. The automatic factory's get() calls this method with its twelve provider
		 * values in this same order.
		 */
		VehicleDetectionPresenter$IdentAutomatic provideIdentAutomatic(
				AccountProvider accountProvider,
				ConnectedVehicleProvider connectedVehicleProvider,
				CostProvider costProvider,
				GarageProvider garageProvider,
				ManualVinStatusProvider manualVinStatusProvider,
				PairingProvider pairingProvider,
				LiveDongleProvider liveDongleProvider,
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
					liveDongleProvider,
					mileageProvider,
					diaxIdentProvider,
					preferences,
					diaxSwitcher,
					favoriteServiceManger
			);
		}

		VehicleDetectionPresenter$IdentSemi provideIdentSemi(@Preferences SharedPreferences preferences) {
			return new VehicleDetectionPresenter$IdentSemi(activity, preferences);
		}

		/**
		 * IdentManual takes nothing besides the activity.
		 */
		VehicleDetectionPresenter$IdentManual provideIdentManual() {
			return new VehicleDetectionPresenter$IdentManual(activity);
		}

		/**
		 * Of the ident presenters built here, this is the only one that takes the error presenter
		 * (as a Lazy wrapped in LazyDisposable), and it also takes Lazy manual-VIN and driving
		 * providers. The constructor order differs from this method's parameter order: the live
		 * dongle provider moves ahead of the garage and connected-vehicle providers.
		 */
		VehicleDetectionPresenter$IdentExisting provideIdentExisting(Lazy<VehicleDetectionPresenter$Error> errorPresenter, AccountProvider accountProvider, ConnectedVehicleProvider connectedVehicleProvider, GarageProvider garageProvider, LiveDongleProvider liveDongleProvider, PairingProvider pairingProvider, Lazy<ManualVinStatusProvider> manualVinStatusProvider, Lazy<DrivingProvider> drivingProvider) {
			return new VehicleDetectionPresenter$IdentExisting(activity, new LazyDisposable<>(errorPresenter), accountProvider, liveDongleProvider, garageProvider, connectedVehicleProvider, pairingProvider, manualVinStatusProvider, drivingProvider);
		}

		/**
		 * IdentLicensePlate is built from the activity and the account provider only.
		 */
		VehicleDetectionPresenter$IdentLicensePlate provideIdentLicensePlate(AccountProvider accountProvider) {
			return new VehicleDetectionPresenter$IdentLicensePlate(activity, accountProvider);
		}
	}
}
