/*
 * Wraps LiveDongleModule as a Factory. Every get() call goes through provideLiveDongleProvider,
 * which the component's provide() relies on.
 */
package com.bosch.CDLSDK.api.dongle.dongle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveDongleComponent_LiveDongleModule_ProvideFactory
		implements Factory<LiveDongleProvider> {
	private final LiveDongleComponent.LiveDongleModule module;

	private LiveDongleComponent_LiveDongleModule_ProvideFactory(LiveDongleComponent.LiveDongleModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public LiveDongleProvider get() {
		// A null result from the module fails here with a NullPointerException carrying this
		// message, so callers never receive null.
		return Preconditions.checkNotNull(module.provideLiveDongleProvider(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static LiveDongleComponent_LiveDongleModule_ProvideFactory create(
			LiveDongleComponent.LiveDongleModule module) {
		return new LiveDongleComponent_LiveDongleModule_ProvideFactory(module);
	}
}
