/*
 * Builds DiaxIdentManager instances by holding one provider per constructor argument and resolving
 * all six each time get() is called. A factory comes only from create(), which passes the
 * providers to the private constructor. get() then pulls a Context, SharedPreferences, vehicle
 * provider, SDK properties, Retrofit and firmware provider, and hands them to the DiaxIdentManager
 * constructor in that order.
 */
package com.bosch.CDLSDK.managers;

import android.content.Context;
import android.content.SharedPreferences;
import javax.inject.Provider;

import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.tools.properties.SDKProperties;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class DiaxIdentManager_Factory implements Factory<DiaxIdentManager> {
  /**
   * The providers are raw, so their types are checked only by the casts in get(); a provider bound
   * to the wrong type fails there with a ClassCastException, not when the factory is built.
   */
  private final Provider contextProvider;

  private final Provider preferencesProvider;

  private final Provider connectedVehicleProvider;

  private final Provider propertiesProvider;

  private final Provider retrofitProvider;

  private final Provider firmwareProvider;

  private DiaxIdentManager_Factory(
      Provider contextProvider,
      Provider preferencesProvider,
      Provider connectedVehicleProvider,
      Provider propertiesProvider,
      Provider retrofitProvider,
      Provider firmwareProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException on the first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert connectedVehicleProvider != null;
    this.connectedVehicleProvider = connectedVehicleProvider;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert firmwareProvider != null;
    this.firmwareProvider = firmwareProvider;
  }

  @Override
  public DiaxIdentManager get() {
    // Each call asks every provider again, so whether managers share their arguments depends on
    // how those providers are scoped.
    return new DiaxIdentManager(
        (Context) contextProvider.get(),
        (SharedPreferences) preferencesProvider.get(),
        (ConnectedVehicleProvider) connectedVehicleProvider.get(),
        (SDKProperties) propertiesProvider.get(),
        (Retrofit) retrofitProvider.get(),
        (FirmwareProvider) firmwareProvider.get());
  }

  public static DiaxIdentManager_Factory create(
      Provider contextProvider,
      Provider preferencesProvider,
      Provider connectedVehicleProvider,
      Provider propertiesProvider,
      Provider retrofitProvider,
      Provider firmwareProvider) {
    return new DiaxIdentManager_Factory(
      contextProvider, preferencesProvider, connectedVehicleProvider, propertiesProvider, retrofitProvider, firmwareProvider);
  }
}
