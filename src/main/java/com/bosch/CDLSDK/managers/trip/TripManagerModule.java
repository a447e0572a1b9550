/*
 * Dagger module that builds the component once per module instance and provides the shared
 * TripManager singleton.
 */
package com.bosch.CDLSDK.managers.trip;

import dagger.Module;
import dagger.Provides;

@Module
public class TripManagerModule {

	private final DaggerTripManagerComponent component;

	public TripManagerModule() {
		component = TripManagerComponent.Producer.createComponent();
	}

    @Provides
	TripManager provideTripManager() {
		return TripManager.getInstance(component);
	}
}
