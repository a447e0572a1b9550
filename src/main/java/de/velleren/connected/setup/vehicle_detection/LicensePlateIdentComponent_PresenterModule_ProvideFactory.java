/*
 * Supplies the LicensePlateIdentPresenter through providePresenter. The account, garage and
 * preferences values are resolved on each get(), while the connected vehicle provider and the
 * ident factory are passed as Lazy handles. Building the ident factory, with everything it depends
 * on, is deferred until the presenter first calls get() on that Lazy, and it never happens if the
 * presenter never asks.
 */
package de.velleren.connected.setup.vehicle_detection;

import android.content.SharedPreferences;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for LicensePlateIdentComponent.PresenterModule.providePresenter; every get() asks the module
 * anew, with the lazily used dependencies wrapped through DoubleCheck.lazy.
 */
public final class LicensePlateIdentComponent_PresenterModule_ProvideFactory implements Factory<LicensePlateIdentPresenter> {
  private final LicensePlateIdentComponent.PresenterModule module;
  private final Provider<AccountProvider> accountProvider;
  private final Provider<ConnectedVehicleProvider> connectedVehicleProvider;
  private final Provider<GarageProvider> garageProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  /**
   * Kept as a provider and wrapped afresh on each get(), so each presenter builds its ident
   * factory at most once and only on demand.
   */
  private final Provider<VehicleDetectionPresenter$IdentFactory> identFactoryProvider;

  private LicensePlateIdentComponent_PresenterModule_ProvideFactory(LicensePlateIdentComponent.PresenterModule module, Provider<AccountProvider> accountProvider, Provider<ConnectedVehicleProvider> connectedVehicleProvider, Provider<GarageProvider> garageProvider, Provider<SharedPreferences> preferencesProvider, Provider<VehicleDetectionPresenter$IdentFactory> identFactoryProvider) {
    assert module != null;
    this.module = module;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
    assert connectedVehicleProvider != null;
    this.connectedVehicleProvider = connectedVehicleProvider;
    assert garageProvider != null;
    this.garageProvider = garageProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert identFactoryProvider != null;
    this.identFactoryProvider = identFactoryProvider;
  }

  @Override
  public LicensePlateIdentPresenter get() {
    // Argument order is positional: account, lazy connected vehicle, garage, preferences, lazy
    // ident factory. Example: a presenter that reads the ident factory twice gets the same cached
    // instance both times, and one that never reads it never builds it. A null from the module
    // throws NullPointerException.
    return Preconditions.checkNotNull(module.providePresenter(accountProvider.get(), DoubleCheck.lazy(connectedVehicleProvider), garageProvider.get(), preferencesProvider.get(), DoubleCheck.lazy(identFactoryProvider)),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module and providers without calling any of them.
   */
  public static LicensePlateIdentComponent_PresenterModule_ProvideFactory create(LicensePlateIdentComponent.PresenterModule module, Provider<AccountProvider> accountProvider, Provider<ConnectedVehicleProvider> connectedVehicleProvider, Provider<GarageProvider> garageProvider, Provider<SharedPreferences> preferencesProvider, Provider<VehicleDetectionPresenter$IdentFactory> identFactoryProvider) {
    return new LicensePlateIdentComponent_PresenterModule_ProvideFactory(module, accountProvider, connectedVehicleProvider, garageProvider, preferencesProvider, identFactoryProvider);
  }
}
