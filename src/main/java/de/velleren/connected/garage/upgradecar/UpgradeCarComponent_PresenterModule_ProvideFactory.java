/*
 * Builds an UpgradeCarPresenter on demand for Dagger. The factory holds one Provider for each of
 * twelve dependencies plus a PresenterModule instance. Each get() call pulls a value from every
 * provider and passes all of them to the module's createPresenter. Instances are made only through
 * the static create method, which forwards its arguments to the private constructor. The argument
 * order in createPresenter differs from both the field order and the constructor order, so each
 * argument lines up with its field by name, not by position.
 */
package de.velleren.connected.garage.upgradecar;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.favoriteservice.FavoriteServiceManger;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get() is declared to return Object rather than a typed
 * presenter.
 */
public final class UpgradeCarComponent_PresenterModule_ProvideFactory implements Factory {
  private final Provider<GarageProvider> garageProvider;
  private final Provider<AccountProvider> accountProvider;
  private final Provider<CostProvider> costProvider;
  private final Provider<ConnectedVehicleProvider> connectedVehicleProvider;
  private final Provider<DiaxSwitcher> diaxSwitcherProvider;
  private final Provider<FavoriteServiceManger> favoriteServiceManger;
  private final Provider<DiaxIdentProvider> diaxIdentProvider;
  private final Provider<LiveDongleProvider> liveDongleProvider;
  private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
  private final Provider<MileageProvider> mileageProvider;
  /**
   * Despite its name, this field is a Provider like the others. Its get() supplies the
   * SharedPreferences passed to createPresenter as the sixth argument.
   */
  private final Provider<SharedPreferences> sharedPreferencesFactory;
  private final Provider<PairingProvider> pairingProvider;
  /**
   * The module is held directly and is not fetched through a provider, so every get() call goes
   * through this same module object.
   */
  private final UpgradeCarComponent.PresenterModule module;

  /**
   * Preconditions.checkNotNull turns a null result from createPresenter into a
   * NullPointerException carrying the given message. Exceptions thrown by any provider's get() or
   * by createPresenter itself pass through unchanged.
   */
  @Override
  public final Object get() {
    // Each dependency is fetched fresh through its provider on every call, so the presenter gets
    // whatever those providers hand out at this moment. The values are cast from the wrapper types
    // to the SDK interfaces that module.createPresenter expects; if a provider ever returns another type,
    // the cast throws ClassCastException here.
    return (UpgradeCarPresenter) Preconditions.checkNotNull(this.module.createPresenter((GarageProvider) this.garageProvider.get(), (ConnectedVehicleProvider) this.connectedVehicleProvider.get(), (PairingProvider) this.pairingProvider.get(), (DiaxSwitcher) this.diaxSwitcherProvider.get(), (ManualVinStatusProvider) this.manualVinStatusProvider.get(), (SharedPreferences) this.sharedPreferencesFactory.get(), (AccountProvider) this.accountProvider.get(), (CostProvider) this.costProvider.get(), (LiveDongleProvider) this.liveDongleProvider.get(), (MileageProvider) this.mileageProvider.get(), (DiaxIdentProvider) this.diaxIdentProvider.get(), (FavoriteServiceManger) this.favoriteServiceManger.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module and the twelve providers. The asserts run only when Java assertions are
   * enabled. Otherwise a null argument is stored without complaint, and the failure shows up later
   * as a NullPointerException when get() dereferences that field.
   */
  private UpgradeCarComponent_PresenterModule_ProvideFactory(UpgradeCarComponent.PresenterModule module, Provider<GarageProvider> garageProvider, Provider<ConnectedVehicleProvider> connectedVehicleProvider, Provider<PairingProvider> pairingProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<SharedPreferences> sharedPreferencesFactory, Provider<AccountProvider> accountProvider, Provider<CostProvider> costProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<MileageProvider> mileageProvider, Provider<DiaxIdentProvider> diaxIdentProvider, Provider<FavoriteServiceManger> favoriteServiceManger) {
    assert module != null;
    this.module = module;
    assert garageProvider != null;
    this.garageProvider = garageProvider;
    assert connectedVehicleProvider != null;
    this.connectedVehicleProvider = connectedVehicleProvider;
    assert pairingProvider != null;
    this.pairingProvider = pairingProvider;
    assert diaxSwitcherProvider != null;
    this.diaxSwitcherProvider = diaxSwitcherProvider;
    assert manualVinStatusProvider != null;
    this.manualVinStatusProvider = manualVinStatusProvider;
    assert sharedPreferencesFactory != null;
    this.sharedPreferencesFactory = sharedPreferencesFactory;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
    assert costProvider != null;
    this.costProvider = costProvider;
    assert liveDongleProvider != null;
    this.liveDongleProvider = liveDongleProvider;
    assert mileageProvider != null;
    this.mileageProvider = mileageProvider;
    assert diaxIdentProvider != null;
    this.diaxIdentProvider = diaxIdentProvider;
    assert favoriteServiceManger != null;
    this.favoriteServiceManger = favoriteServiceManger;
  }

  /**
   * This is the only accessible way to build the factory, and it passes its arguments to the
   * private constructor in the same order. The last parameter, named provider, ends up in the
   * favoriteServiceManger field. Each parameter has a distinct Provider type argument, so swapping
   * any two of them fails to compile.
   */
  public static UpgradeCarComponent_PresenterModule_ProvideFactory create(UpgradeCarComponent.PresenterModule module, Provider<GarageProvider> garageProvider, Provider<ConnectedVehicleProvider> connectedVehicleProvider, Provider<PairingProvider> pairingProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<SharedPreferences> sharedPreferencesFactory, Provider<AccountProvider> accountProvider, Provider<CostProvider> costProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<MileageProvider> mileageProvider, Provider<DiaxIdentProvider> diaxIdentProvider, Provider<FavoriteServiceManger> provider) {
    return new UpgradeCarComponent_PresenterModule_ProvideFactory(module, garageProvider, connectedVehicleProvider, pairingProvider, diaxSwitcherProvider, manualVinStatusProvider, sharedPreferencesFactory, accountProvider, costProvider, liveDongleProvider, mileageProvider, diaxIdentProvider, provider);
  }
}
