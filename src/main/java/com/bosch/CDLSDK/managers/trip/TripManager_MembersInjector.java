/*
 * Fills the injectable fields of a TripManager from three providers. The state manager and the
 * triplog provider are fetched right away on each injectMembers call. The event bus is only
 * wrapped in a lazy holder, so its provider runs when that field is first read.
 */
package com.bosch.CDLSDK.managers.trip;

import com.bosch.CDLSDK.api.triplog.TriplogProvider;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

public final class TripManager_MembersInjector implements MembersInjector<TripManager> {
  private final Provider<DiaxTripStateManager> diaxTripStateManagerProvider;
  private final Provider<TriplogProvider> triplogManagerProvider;
  /**
   * Raw Provider type, so its element type is not checked here; this class never calls its get()
   * directly and only passes it to DoubleCheck.lazy.
   */
  private final Provider eventBusProvider;

  private TripManager_MembersInjector(
      Provider<DiaxTripStateManager> diaxTripStateManagerProvider,
      Provider<TriplogProvider> triplogManagerProvider,
      Provider eventBusProvider) {
    assert diaxTripStateManagerProvider != null;
    this.diaxTripStateManagerProvider = diaxTripStateManagerProvider;
    assert triplogManagerProvider != null;
    this.triplogManagerProvider = triplogManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(TripManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.diaxTripStateManager = diaxTripStateManagerProvider.get();
    instance.triplogManager = triplogManagerProvider.get();
    // DoubleCheck.lazy memoizes, so the first get() on the Lazy calls eventBusProvider once, and
    // later calls, even from other threads, return that same instance.
    instance.eventBus = DoubleCheck.lazy(eventBusProvider);
  }

  public static TripManager_MembersInjector create(
      Provider<DiaxTripStateManager> diaxTripStateManagerProvider,
      Provider<TriplogProvider> triplogManagerProvider,
      Provider eventBusProvider) {
    return new TripManager_MembersInjector(diaxTripStateManagerProvider, triplogManagerProvider, eventBusProvider);
  }
}
