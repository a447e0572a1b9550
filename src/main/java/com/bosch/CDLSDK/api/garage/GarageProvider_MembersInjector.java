/*
 * Injects a GarageVehicleManager into a GarageProvider: create wraps a Provider, and each
 * injectMembers call fetches a manager from it and writes the provider's package-visible field.
 */
package com.bosch.CDLSDK.api.garage;

import com.bosch.CDLSDK.managers.vehicle.GarageVehicleManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GarageProvider_MembersInjector implements MembersInjector<GarageProvider> {
  @SuppressWarnings("NullableProblems")
  private final Provider<GarageVehicleManager> mGarageManagerProvider;

  private GarageProvider_MembersInjector(Provider<GarageVehicleManager> mGarageManagerProvider) {
    // This null check runs only when assertions are enabled; otherwise a null provider fails later
    // in injectMembers.
    assert mGarageManagerProvider != null;
    this.mGarageManagerProvider = mGarageManagerProvider;
  }

  public static MembersInjector<GarageProvider> create(Provider<GarageVehicleManager> mGarageManagerProvider) {
    return new GarageProvider_MembersInjector(mGarageManagerProvider);
  }

  @Override
  public final void injectMembers(GarageProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fetched from the provider on every injection; this class does not cache it.
    instance.garageVehicleManager = mGarageManagerProvider.get();
  }

}
