/*
 * Dagger injects this activity's fields by holding twelve providers and, in injectMembers, handing
 * each to the matching BaseActivity_MembersInjector method. The static create method is the only
 * way to build it, because the constructor is private. The one exception is syncManager, which is
 * set on the instance directly and wrapped so that its provider runs only on first use.
 * injectMembers has to run before the activity uses any injected field, because until then those
 * fields are unset.
 */
package de.velleren.connected.garage.upgradecar;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class UpgradeCarActivity_MembersInjector implements MembersInjector<UpgradeCarActivity> {
  /**
   * The providers are raw-typed, so the types of the values they give depend on the component that
   * passes them in.
   */
  private final Provider syncManagerProvider;
  private final Provider drivingProvider;
  private final Provider garageProvider;
  private final Provider liveDongleProvider;
  private final Provider accountProvider;
  private final Provider diaxSwitcherProvider;
  private final Provider tripProvider;
  private final Provider manualVinStatusProvider;
  private final Provider errorProvider;
  private final Provider mileageProvider;
  private final Provider eventBusProvider;
  private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

  private UpgradeCarActivity_MembersInjector(
      Provider syncManagerProvider,
      Provider drivingProvider,
      Provider garageProvider,
      Provider liveDongleProvider,
      Provider accountProvider,
      Provider diaxSwitcherProvider,
      Provider tripProvider,
      Provider manualVinStatusProvider,
      Provider errorProvider,
      Provider mileageProvider,
      Provider eventBusProvider,
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
    // These asserts only check anything when Java assertions are enabled; otherwise a null
    // provider is stored and fails later, when injection or first use calls it.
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
  }

  @Override
  public void injectMembers(UpgradeCarActivity instance) {
    // A null target fails at once with a clear message instead of a bare NullPointerException
    // inside a base-class injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy returns a Lazy that calls the provider once, on the first get, and then
    // keeps returning the cached result, even when several threads call it.
    instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // These static helpers set the fields declared in BaseActivity, so the base class's own
    // injector decides how each field is stored.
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
  }

  /**
   * create takes its arguments in the same order as the constructor, and the component that calls
   * it must keep that order.
   */
  public static UpgradeCarActivity_MembersInjector create(
      Provider syncManagerProvider,
      Provider drivingProvider,
      Provider garageProvider,
      Provider liveDongleProvider,
      Provider accountProvider,
      Provider diaxSwitcherProvider,
      Provider tripProvider,
      Provider manualVinStatusProvider,
      Provider errorProvider,
      Provider mileageProvider,
      Provider eventBusProvider,
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
    return new UpgradeCarActivity_MembersInjector(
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
        trackerProvider);
  }
}
