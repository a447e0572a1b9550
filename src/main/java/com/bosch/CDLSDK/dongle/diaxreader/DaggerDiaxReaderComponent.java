/*
 * Builds an injector that fills a DiaxReader's dependencies from six parent components supplied
 * through the Builder. Builder.build checks that every component was set, then the private
 * constructor wraps each parent component's accessor in a Factory that rejects null results. It
 * combines the Database and Gson factories into a VehicleStatusDatabaseService factory and passes
 * five factories to DiaxReader_MembersInjector. inject hands a DiaxReader to that injector, so a
 * component must come from build before anything can be injected.
 */
package com.bosch.CDLSDK.dongle.diaxreader;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusComponent;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dtc.ErrorComponent;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.managers.mileage.MileageManagerComponent;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.VehicleStatusDatabaseService_Factory;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class DaggerDiaxReaderComponent implements DiaxReaderComponent {

	/**
	 * Assigned last in the constructor because it needs every other factory to exist first.
	 */
	private MembersInjector<DiaxReader> diaxReaderMembersInjector;
	private Factory<ManualVinStatusProvider> manualVinStatusProviderFactory;
	private Factory<MileageManager> mileageManagerProvider;
	private Factory<GarageProvider> garageProviderFactory;
	private Factory<Database> databaseProvider;
	private Factory<Gson> gsonProvider;
	private VehicleStatusDatabaseService_Factory vehicleStatusDatabaseServiceFactory;
	private Factory<LiveDongleProvider> liveDongleProviderFactory;

	public static Builder builder() {
		return new Builder();
	}

	private DaggerDiaxReaderComponent(Builder builder) {
		assert builder != null;
		// Each anonymous Factory copies the builder's component reference when the component is
		// constructed, so later calls on the same Builder do not change this component. get() asks
		// the parent accessor on every request and throws NullPointerException with the given
		// message if it returns null.
		manualVinStatusProviderFactory = new Factory<ManualVinStatusProvider>() {
			private final ManualVinStatusComponent manualVinStatusComponent = builder.manualVinStatusComponent;

			@Override
			public ManualVinStatusProvider get() {
				return Preconditions.checkNotNull(manualVinStatusComponent.provide(), "Cannot return null from a non-@Nullable component method");
			}
		};

		mileageManagerProvider = new Factory<MileageManager>() {
			private final MileageManagerComponent mileageManagerComponent = builder.mileageManagerComponent;

			@Override
			public MileageManager get() {
				return Preconditions.checkNotNull(mileageManagerComponent.getMileageManager(), "Cannot return null from a non-@Nullable component method");
			}
		};

		garageProviderFactory = new Factory<GarageProvider>() {
			private final GarageComponent garageComponent = builder.garageComponent;

			@Override
			public GarageProvider get() {
				return Preconditions.checkNotNull(garageComponent.provide(), "Cannot return null from a non-@Nullable component method");
			}
		};

		databaseProvider = new Factory<Database>() {
			private final UtilsComponent utilsComponent = builder.utilsComponent;

			@Override
			public Database get() {
				return Preconditions.checkNotNull(utilsComponent.db(), "Cannot return null from a non-@Nullable component method");
			}
		};

		// Reads the same UtilsComponent as databaseProvider; the two factories together feed the
		// vehicle status service below.
		gsonProvider = new Factory<Gson>() {
			private final UtilsComponent utilsComponent = builder.utilsComponent;

			@Override
			public Gson get() {
				return Preconditions.checkNotNull(utilsComponent.gson(), "Cannot return null from a non-@Nullable component method");
			}
		};

		// MembersInjectors.noOp() gives the service no member injection, so its dependencies reach
		// it only through the database and Gson factories passed here.
		this.vehicleStatusDatabaseServiceFactory =
				VehicleStatusDatabaseService_Factory.create(
						MembersInjectors.noOp(), databaseProvider, gsonProvider);

		liveDongleProviderFactory = new Factory<LiveDongleProvider>() {
			private final LiveDongleComponent liveDongleComponent = builder.liveDongleComponent;

			@Override
			public LiveDongleProvider get() {
				return Preconditions.checkNotNull(liveDongleComponent.provide(), "Cannot return null from a non-@Nullable component method");
			}
		};

		// The five factories are passed in the order create expects; DiaxReader is filled from
		// these factories, never from the Builder's components directly.
		diaxReaderMembersInjector =
				DiaxReader_MembersInjector.create(
						manualVinStatusProviderFactory,
						mileageManagerProvider,
						garageProviderFactory,
						vehicleStatusDatabaseServiceFactory,
						liveDongleProviderFactory);
	}

	/**
	 * Delegates to the injector built in the constructor; calling it again on the same instance
	 * injects it again.
	 */
	@Override
	public final void inject(DiaxReader diaxReader) {
		diaxReaderMembersInjector.injectMembers(diaxReader);
	}

	/**
	 * Collects the parent components; each setter rejects null at once through
	 * Preconditions.checkNotNull and returns this so calls can be chained before build.
	 */
	public static final class Builder {
		private MileageManagerComponent mileageManagerComponent;
		private GarageComponent garageComponent;
		private ErrorComponent errorComponent;
		private LiveDongleComponent liveDongleComponent;
		private ManualVinStatusComponent manualVinStatusComponent;
		private UtilsComponent utilsComponent;

		/**
		 * Private so instances come only from DaggerDiaxReaderComponent.builder().
		 */
		private Builder() { }

		/**
		 * Checks the fields in a fixed order and throws IllegalStateException for the first one
		 * unset, e.g. with only the utils component missing the message is the canonical
		 * UtilsComponent name followed by " must be set". Each successful call returns a new
		 * component.
		 */
		public final DiaxReaderComponent build() {
			if (mileageManagerComponent == null) {
				throw new IllegalStateException(
						MileageManagerComponent.class.getCanonicalName() + " must be set");
			}
			if (garageComponent == null) {
				throw new IllegalStateException(
						GarageComponent.class.getCanonicalName() + " must be set");
			}
			if (errorComponent == null) {
				throw new IllegalStateException(
						ErrorComponent.class.getCanonicalName() + " must be set");
			}
			if (liveDongleComponent == null) {
				throw new IllegalStateException(
						LiveDongleComponent.class.getCanonicalName() + " must be set");
			}
			if (manualVinStatusComponent == null) {
				throw new IllegalStateException(
						ManualVinStatusComponent.class.getCanonicalName() + " must be set");
			}
			if (utilsComponent == null) {
				throw new IllegalStateException(
						UtilsComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerDiaxReaderComponent(this);
		}

		/**
		 * Calling a setter again replaces the earlier value; the last one set is used by build.
		 */
		public final Builder mileageManagerComponent(MileageManagerComponent mileageManagerComponent) {
			this.mileageManagerComponent = Preconditions.checkNotNull(mileageManagerComponent);
			return this;
		}

		public final Builder garageComponent(GarageComponent garageComponent) {
			this.garageComponent = Preconditions.checkNotNull(garageComponent);
			return this;
		}

		public final Builder errorComponent(ErrorComponent errorComponent) {
			this.errorComponent = Preconditions.checkNotNull(errorComponent);
			return this;
		}

		public final Builder liveDongleComponent(LiveDongleComponent liveDongleComponent) {
			this.liveDongleComponent = Preconditions.checkNotNull(liveDongleComponent);
			return this;
		}

		public final Builder manualVinStatusComponent(ManualVinStatusComponent manualVinStatusComponent) {
			this.manualVinStatusComponent = Preconditions.checkNotNull(manualVinStatusComponent);
			return this;
		}

		/**
		 * This one component supplies both the Database and the Gson that the vehicle status
		 * service receives.
		 */
		public final Builder utilsComponent(UtilsComponent utilsComponent) {
			this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
			return this;
		}
	}
}
