/*
 * Builds DrivingProvider instances. createComponent gives a fresh Builder a default
 * DrivingManagerModule and passes it to initialize, which links a manager factory from that module
 * into a DrivingProvider factory. Each provide() call then runs that chain.
 */
package com.bosch.CDLSDK.api.dongle.dongle;

import com.bosch.CDLSDK.dongle.DrivingManager;
import com.bosch.CDLSDK.dongle.DrivingManagerModule;
import com.bosch.CDLSDK.dongle.DrivingManagerModule_ProvideManagerFactory;

import dagger.internal.Factory;

public final class DaggerDrivingComponent implements DrivingComponent {
	private Factory<DrivingManager> managerFactory;

	private Factory<DrivingProvider> providerFactory;

	private DaggerDrivingComponent(Builder builder) {
		assert builder != null;
		initialize(builder);
	}

	/**
	 * A new Builder has no module yet, so this branch always installs a default
	 * DrivingManagerModule before the component is constructed.
	 */
	public static DaggerDrivingComponent createComponent() {
		Builder builder = new Builder();
		if (builder.module == null) {
			builder.module = new DrivingManagerModule();
		}
		return new DaggerDrivingComponent(builder);
	}

	private void initialize(Builder builder) {
		this.managerFactory = DrivingManagerModule_ProvideManagerFactory
				.create(builder.module);

		// This must come after managerFactory is assigned, because it captures that factory. Each
		// get() pulls a manager from it and wraps it in a new DrivingProvider.
		this.providerFactory = DrivingProvider_Factory
				.create(managerFactory);
	}

	@Override
	public DrivingProvider provide() {
		return providerFactory.get();
	}

	public static final class Builder {
		DrivingManagerModule module;

		private Builder() {
		}
	}
}
