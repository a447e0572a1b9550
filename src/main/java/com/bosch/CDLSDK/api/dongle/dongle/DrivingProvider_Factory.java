/*
 * Creates a DrivingProvider on each get() call. It takes its DrivingManager from the factory
 * supplied at creation.
 */
package com.bosch.CDLSDK.api.dongle.dongle;

import com.bosch.CDLSDK.dongle.DrivingManager;

import dagger.internal.Factory;

public final class DrivingProvider_Factory implements Factory<DrivingProvider> {
	private final Factory<DrivingManager> drivingManagerProvider;

	private DrivingProvider_Factory(Factory<DrivingManager> drivingManagerProvider) {
		assert drivingManagerProvider != null;
		this.drivingManagerProvider = drivingManagerProvider;
	}

	@Override
	public DrivingProvider get() {
		// A manager is requested from the wrapped factory on every call, then passed to the
		// provider's constructor.
		return new DrivingProvider(drivingManagerProvider.get());
	}

	public static DrivingProvider_Factory create(Factory<DrivingManager> drivingManagerProvider) {
		return new DrivingProvider_Factory(drivingManagerProvider);
	}
}
