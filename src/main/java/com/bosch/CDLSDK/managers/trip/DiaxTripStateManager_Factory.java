/*
 * Dagger factory that builds a new DiaxTripStateManager on each get call, passing the
 * TriplogProvider that the injected provider yields at that moment.
 */
package com.bosch.CDLSDK.managers.trip;

import com.bosch.CDLSDK.api.triplog.TriplogProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DiaxTripStateManager_Factory implements Factory<DiaxTripStateManager> {
  private final Provider<TriplogProvider> triplogProviderFactory;
  @Override
  public final DiaxTripStateManager get() {  return new DiaxTripStateManager(
      triplogProviderFactory.get());
 }

  private DiaxTripStateManager_Factory(Provider<TriplogProvider> triplogProviderSource) {
    // Checked only when JVM assertions are enabled.
    assert triplogProviderSource != null;
    this.triplogProviderFactory = triplogProviderSource;
  }

  /**
   * Static entry point used to build the factory.
   */
  public static DiaxTripStateManager_Factory create(Provider<TriplogProvider> triplogProviderSource) {
    return new DiaxTripStateManager_Factory(triplogProviderSource);
  }
}
