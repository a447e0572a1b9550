/*
 * Supplies FirmwareManager instances by fetching SharedPreferences and a Retrofit from two
 * providers on every get() call and passing them to the constructor; create() is the only way to
 * build the factory.
 */
package com.bosch.CDLSDK.managers;

import android.content.SharedPreferences;
import javax.inject.Provider;


import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class FirmwareManager_Factory implements Factory<FirmwareManager> {
  private final Provider preferencesProvider;

  private final Provider retrofitProvider;

  private FirmwareManager_Factory(
      Provider preferencesProvider,
      Provider retrofitProvider) {
    // These null checks run only with assertions enabled.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FirmwareManager get() {
    // The casts throw a ClassCastException if a raw provider returns another type.
    return new FirmwareManager(
        (SharedPreferences) preferencesProvider.get(),
        (Retrofit) retrofitProvider.get());
  }

  public static FirmwareManager_Factory create(
      Provider preferencesProvider,
      Provider retrofitProvider) {
    return new FirmwareManager_Factory(preferencesProvider, retrofitProvider);
  }
}
