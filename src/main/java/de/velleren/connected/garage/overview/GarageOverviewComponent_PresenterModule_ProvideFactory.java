/*
 * Builds a GarageOverviewPresenter on each get by pulling instances from the three SDK providers
 * and passing them to PresenterModule.providePresenter. Nothing is cached here, so every call
 * returns a new presenter bound to the module's activity. A null result from the module is
 * rejected with a NullPointerException carrying the shown message.
 */
package de.velleren.connected.garage.overview;

import javax.inject.Provider;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class GarageOverviewComponent_PresenterModule_ProvideFactory implements Factory<GarageOverviewPresenter> {
  private final GarageOverviewComponent.PresenterModule module;
  private final Provider<LiveDongleProvider> liveDongleProvider;
  private final Provider<GarageProvider> garageProvider;
  private final Provider<TripProvider> tripProvider;

  private GarageOverviewComponent_PresenterModule_ProvideFactory(
      GarageOverviewComponent.PresenterModule module,
      Provider<LiveDongleProvider> liveDongleProvider,
      Provider<GarageProvider> garageProvider,
      Provider<TripProvider> tripProvider) {
    assert module != null;
    this.module = module;
    assert liveDongleProvider != null;
    this.liveDongleProvider = liveDongleProvider;
    assert garageProvider != null;
    this.garageProvider = garageProvider;
    assert tripProvider != null;
    this.tripProvider = tripProvider;
  }

  @Override
  public GarageOverviewPresenter get() {
    // The providers are called in argument order (live dongle, garage, trip); if any of them
    // throws, providePresenter never runs.
    return Preconditions.checkNotNull(
        module.providePresenter((LiveDongleProvider) liveDongleProvider.get(), (GarageProvider) garageProvider.get(), (TripProvider) tripProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this is the only entry point; the module and providers are kept
   * as given and used on every get.
   */
  public static GarageOverviewComponent_PresenterModule_ProvideFactory create(
      GarageOverviewComponent.PresenterModule module,
      Provider<LiveDongleProvider> liveDongleProvider,
      Provider<GarageProvider> garageProvider,
      Provider<TripProvider> tripProvider) {
    return new GarageOverviewComponent_PresenterModule_ProvideFactory(module, liveDongleProvider, garageProvider, tripProvider);
  }
}
