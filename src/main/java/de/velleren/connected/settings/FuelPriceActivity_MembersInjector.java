/*
 * Supplies a FuelPriceActivity with its dependencies through Dagger. The create factory takes
 * thirteen providers and keeps them. injectMembers first fills the inherited BaseActivity fields
 * through the BaseActivity injector helpers, then sets the activity's own preferences, garage
 * provider and account provider. The garage and account providers are used twice per injection:
 * each is handed to a base class helper and is also asked directly for the subclass field.
 */
package de.velleren.connected.settings;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class FuelPriceActivity_MembersInjector implements MembersInjector<FuelPriceActivity> {
  /**
   * Nine of the providers are raw types; each of those goes only to the lazy wrapper or to a base
   * class helper.
   */
  private final Provider syncManagerProvider;
  private final Provider drivingProvider;
  private final Provider<GarageProvider> garageProvider;
  private final Provider liveDongleProvider;
  private final Provider<AccountProvider> accountProvider;
  private final Provider diaxSwitcherProvider;
  private final Provider tripProvider;
  private final Provider manualVinStatusProvider;
  private final Provider errorProvider;
  private final Provider mileageProvider;
  private final Provider eventBusProvider;
  private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  private FuelPriceActivity_MembersInjector(
      Provider syncManagerProvider,
      Provider drivingProvider,
      Provider<GarageProvider> garageProvider,
      Provider liveDongleProvider,
      Provider<AccountProvider> accountProvider,
      Provider diaxSwitcherProvider,
      Provider tripProvider,
      Provider manualVinStatusProvider,
      Provider errorProvider,
      Provider mileageProvider,
      Provider eventBusProvider,
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    // The null checks are assert statements, so they run only when assertions are enabled;
    // otherwise a null provider is stored as is.
    assert syncManagerProvider != null;
    this.syncManagerProvider = syncManagerProvider;
    assert drivingProvider != null;
    this.drivingProvider = drivingProvider;
    assert garageProvider != null;
    this.garageProvider = garageProvider;
    assert liveDongleProvider != null;
    this.liveDongleProvider = liveDongleProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
    assert diaxSwitcherProvider != null;
    this.diaxSwitcherProvider = diaxSwitcherProvider;
    assert tripProvider != null;
    this.tripProvider = tripProvider;
    assert manualVinStatusProvider != null;
    this.manualVinStatusProvider = manualVinStatusProvider;
    assert errorProvider != null;
    this.errorProvider = errorProvider;
    assert mileageProvider != null;
    this.mileageProvider = mileageProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * The only way to build the injector, since the constructor is private; the arguments are passed
   * through in the same order.
   */
  public static FuelPriceActivity_MembersInjector create(
      Provider syncManagerProvider,
      Provider drivingProvider,
      Provider<GarageProvider> garageProvider,
      Provider liveDongleProvider,
      Provider<AccountProvider> accountProvider,
      Provider diaxSwitcherProvider,
      Provider tripProvider,
      Provider manualVinStatusProvider,
      Provider errorProvider,
      Provider mileageProvider,
      Provider eventBusProvider,
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new FuelPriceActivity_MembersInjector(
        syncManagerProvider,
        drivingProvider,
        garageProvider,
        liveDongleProvider,
        accountProvider,
        diaxSwitcherProvider,
        tripProvider,
        manualVinStatusProvider,
        errorProvider,
        mileageProvider,
        eventBusProvider,
        trackerProvider,
        preferencesProvider);
  }

  /**
   * Must run before onCreate, because preferences, garageProvider and accountProvider stay null
   * until this method sets them.
   */
  @Override
  public void injectMembers(FuelPriceActivity instance) {
    // Rejects a null activity with an explicit message rather than failing partway through setting
    // fields.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy defers the sync manager: its provider is asked only on the first get, and
    // that result is then reused.
    instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // Base class members are set first, through static helpers that take the providers themselves
    // rather than their values.
    BaseActivity_MembersInjector.injectDrivingProvider(instance, drivingProvider);
    BaseActivity_MembersInjector.injectGarageProvider(instance, garageProvider);
    BaseActivity_MembersInjector.injectLiveDongleProvider(instance, liveDongleProvider);
    BaseActivity_MembersInjector.injectAccountProvider(instance, accountProvider);
    BaseActivity_MembersInjector.injectDiaxSwitcher(instance, diaxSwitcherProvider);
    BaseActivity_MembersInjector.injectTripProvider(instance, tripProvider);
    BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, manualVinStatusProvider);
    BaseActivity_MembersInjector.injectErrorProvider(instance, errorProvider);
    BaseActivity_MembersInjector.injectMileageProvider(instance, mileageProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider);
    // The activity's own fields are resolved right away with get, so each of these providers is
    // called during every injection.
    instance.preferences = preferencesProvider.get();
    instance.garageProvider = garageProvider.get();
    instance.accountProvider = accountProvider.get();
  }
}
