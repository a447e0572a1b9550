/*
 * Declares the component that exposes LiveDongleProvider and injects its dependencies.
 * Producer.create looks up six components registered in SDK and stores them in a
 * DaggerLiveDongleComponent.Builder. It adds a default LiveDongleModule, then builds the
 * component. LiveDongleModule is the source provide() uses, delegating to
 * LiveDongleProvider.getInstance().
 */
package com.bosch.CDLSDK.api.dongle.dongle;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.RecorderComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusComponent;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.mileage.MileageComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dongle.ident.IdentComponent;

import dagger.internal.Preconditions;

public interface LiveDongleComponent extends IComponent {

	/**
	 * Возвращает созданный или существующий экземпляр класса {@link LiveDongleProvider}
	 *
	 * @return {@link LiveDongleProvider}
	 */
	LiveDongleProvider provide();

	/**
	 * Внедряет экземпляры в LiveDongleProvider
	 */
	void inject(LiveDongleProvider liveDongleProvider);

	/**
	 * Producer sits in the same package as DaggerLiveDongleComponent, so it can write the
	 * Builder's package-private fields directly.
	 */
	class Producer {
		/**
		 * Собирает компонент из компонентов, зарегистрированных в {@link SDK}
		 */
		public static DaggerLiveDongleComponent create() {
			// Every SDK lookup below is wrapped in Preconditions.checkNotNull. A component not
			// registered in SDK, which yields null, makes create throw a NullPointerException at
			// that line.
			DaggerLiveDongleComponent.Builder builder = DaggerLiveDongleComponent.builder();
			builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
			builder.garageComponent = Preconditions.checkNotNull(SDK.getComponent(GarageComponent.class));
			builder.identComponent = Preconditions.checkNotNull(SDK.getComponent(IdentComponent.class));
			builder.mileageComponent = Preconditions.checkNotNull(SDK.getComponent(MileageComponent.class));
			builder.recorderComponent = Preconditions.checkNotNull(SDK.getComponent(RecorderComponent.class));
			builder.manualVinStatusComponent = Preconditions
					.checkNotNull(SDK.getComponent(ManualVinStatusComponent.class));
			// A builder from builder() starts without a module, so a default LiveDongleModule is
			// always installed here.
			if (builder.liveDongleModule == null) {
				builder.liveDongleModule = new LiveDongleModule();
			}
			if (builder.garageComponent == null) {
				throw new IllegalStateException(GarageComponent.class.getCanonicalName()
						+ " must be set");
			}
			if (builder.mileageComponent == null) {
				throw new IllegalStateException(MileageComponent.class.getCanonicalName()
						+ " must be set");
			}
			if (builder.identComponent == null) {
				throw new IllegalStateException(IdentComponent.class.getCanonicalName()
						+ " must be set");
			}
			if (builder.utilsComponent == null) {
				throw new IllegalStateException(UtilsComponent.class.getCanonicalName()
						+ " must be set");
			}
			if (builder.recorderComponent == null) {
				throw new IllegalStateException(RecorderComponent.class.getCanonicalName()
						+ " must be set");
			}
			if (builder.manualVinStatusComponent == null) {
				throw new IllegalStateException(ManualVinStatusComponent.class.getCanonicalName()
						+ " must be set");
			}
			// The constructor runs initialize, which reads every Builder field, so all of them
			// must be set before this call.
			return new DaggerLiveDongleComponent(builder);
		}
	}

	/**
	 * Provider source behind provide(). Each call returns whatever
	 * LiveDongleProvider.getInstance() yields rather than constructing a new provider here.
	 */
	class LiveDongleModule {
		LiveDongleProvider provideLiveDongleProvider() {
			return LiveDongleProvider.getInstance();
		}
	}
}
