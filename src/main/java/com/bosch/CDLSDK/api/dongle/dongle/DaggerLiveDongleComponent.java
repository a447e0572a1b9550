/*
 * Assembles LiveDongleComponent from a module and six other SDK components held in a Builder.
 * initialize wraps each outside component in a Factory that calls its accessor lazily and rejects
 * null results. It then feeds the six factories into a members injector. provide() obtains the
 * LiveDongleProvider through the module's factory. inject() separately fills an existing provider
 * through the injector. All Builder fields must be set before construction, which
 * LiveDongleComponent.Producer ensures.
 */
package com.bosch.CDLSDK.api.dongle.dongle;

import com.bosch.CDLSDK.RecorderComponent;
import com.bosch.CDLSDK.RecorderProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusComponent;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageComponent;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dongle.ident.Ident;
import com.bosch.CDLSDK.dongle.ident.IdentComponent;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerLiveDongleComponent implements LiveDongleComponent {
	private LiveDongleComponent_LiveDongleModule_ProvideFactory provideFactory;

	private Factory<GarageProvider> garageFactory;

	private Factory<MileageProvider> mileageFactory;

	private Factory<Ident> identFactory;

	private Factory<RecorderProvider> recorderFactory;

	private Factory<ManualVinStatusProvider> manualVinStatusFactory;

	private Factory<DiaxSwitcher> diaxSwitcherFactory;

	private LiveDongleProvider_MembersInjector membersInjector;

	/**
	 * Package-private so LiveDongleComponent.Producer, in the same package, can construct it once
	 * it has filled the Builder.
	 */
	DaggerLiveDongleComponent(Builder builder) {
		assert builder != null;
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		this.provideFactory = LiveDongleComponent_LiveDongleModule_ProvideFactory
				.create(builder.liveDongleModule);

		// Each anonymous factory below copies its component reference from the builder once, at
		// initialize time. It then calls the component method on every get().
		// Preconditions.checkNotNull throws a NullPointerException with this message if that
		// method returns null.
		this.garageFactory = new Factory<GarageProvider>() {
			private final GarageComponent garageComponent = builder.garageComponent;

			@Override
			public GarageProvider get() {
				return Preconditions.checkNotNull(garageComponent.provide(),
						"Cannot return null from a non-@Nullable component method");
			}
		};

		this.mileageFactory = new Factory<MileageProvider>() {
			private final MileageComponent mileageComponent = builder.mileageComponent;

			@Override
			public MileageProvider get() {
				return Preconditions.checkNotNull(mileageComponent.mileageSystemProvider(),
						"Cannot return null from a non-@Nullable component method");
			}
		};

		this.identFactory = new Factory<Ident>() {
			private final IdentComponent identComponent = builder.identComponent;

			@Override
			public Ident get() {
				return Preconditions.checkNotNull(identComponent.ident(),
						"Cannot return null from a non-@Nullable component method");
			}
		};

		this.recorderFactory = new Factory<RecorderProvider>() {
			private final RecorderComponent recorderComponent = builder.recorderComponent;

			@Override
			public RecorderProvider get() {
				return Preconditions.checkNotNull(recorderComponent.provide(),
						"Cannot return null from a non-@Nullable component method");
			}
		};

		this.manualVinStatusFactory = new Factory<ManualVinStatusProvider>() {
			private final ManualVinStatusComponent manualVinStatusComponent = builder.manualVinStatusComponent;

			@Override
			public ManualVinStatusProvider get() {
				return Preconditions.checkNotNull(manualVinStatusComponent.provide(),
						"Cannot return null from a non-@Nullable component method");
			}
		};

		this.diaxSwitcherFactory = new Factory<DiaxSwitcher>() {
			private final UtilsComponent utilsComponent = builder.utilsComponent;

			@Override
			public DiaxSwitcher get() {
				return Preconditions.checkNotNull(utilsComponent.diaxSwitcher(),
						"Cannot return null from a non-@Nullable component method");
			}
		};

		// The six factories are passed positionally and must stay in the order the injector's
		// create method expects. Swapping two of the same kind of slot would compile but inject
		// the wrong dependency.
		this.membersInjector = LiveDongleProvider_MembersInjector
				.create(garageFactory, mileageFactory, identFactory, recorderFactory, manualVinStatusFactory,
						diaxSwitcherFactory);
	}

	@Override
	public LiveDongleProvider provide() {
		// Goes through the module, which returns LiveDongleProvider.getInstance(). It does not
		// pass through membersInjector, so callers needing dependencies filled must also call
		// inject().
		return provideFactory.get();
	}

	@Override
	public void inject(LiveDongleProvider obj) {
		// Each call hands obj to the injector, which reads fresh values from the six factories
		// above.
		membersInjector.injectMembers(obj);
	}

	/**
	 * Fields are package-private and are assigned directly by LiveDongleComponent.Producer. The
	 * private constructor means instances come only from builder().
	 */
	public static final class Builder {
		LiveDongleModule liveDongleModule;

		RecorderComponent recorderComponent;

		GarageComponent garageComponent;

		MileageComponent mileageComponent;

		IdentComponent identComponent;

		UtilsComponent utilsComponent;

		ManualVinStatusComponent manualVinStatusComponent;

		private Builder() {
		}
	}
}
