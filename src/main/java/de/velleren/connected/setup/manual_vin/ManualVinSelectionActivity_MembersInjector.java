/*
 * Fills a ManualVinSelectionActivity's injected members from twelve Dagger providers that the
 * injector holds from creation. create builds the injector from those providers. injectMembers
 * first hands them to the BaseActivity injection helpers and then resolves four of them again into
 * the subclass's own fields. The sync manager is stored as a Lazy, so its provider is not called
 * until first use, while the four subclass fields get instances obtained at injection time.
 */
package de.velleren.connected.setup.manual_vin;

import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class ManualVinSelectionActivity_MembersInjector implements MembersInjector<ManualVinSelectionActivity> {
  /**
   * Seven providers are raw, with no type argument. Only drivingProvider, garageProvider,
   * liveDongleProvider, manualVinProvider and trackerProvider are typed.
   */
  private final Provider syncManagerProvider;

  private final Provider<DrivingProvider> drivingProvider;

  private final Provider<GarageProvider> garageProvider;

  private final Provider<LiveDongleProvider> liveDongleProvider;

  private final Provider accountProvider;

  private final Provider diaxSwitcherProvider;

  private final Provider tripProvider;

  private final Provider<ManualVinStatusProvider> manualVinProvider;

  private final Provider errorProvider;

  private final Provider mileageProvider;

  private final Provider eventBusProvider;

  private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

  /**
   * Private, so instances come only from create; the parameter order must match create and the
   * field list.
   */
  private ManualVinSelectionActivity_MembersInjector(
      Provider syncManagerProvider,
      Provider<DrivingProvider> drivingProvider,
      Provider<GarageProvider> garageProvider,
      Provider<LiveDongleProvider> liveDongleProvider,
      Provider accountProvider,
      Provider diaxSwitcherProvider,
      Provider tripProvider,
      Provider<ManualVinStatusProvider> manualVinProvider,
      Provider errorProvider,
      Provider mileageProvider,
      Provider eventBusProvider,
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored without error.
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
    assert manualVinProvider != null;
    this.manualVinProvider = manualVinProvider;
    assert errorProvider != null;
    this.errorProvider = errorProvider;
    assert mileageProvider != null;
    this.mileageProvider = mileageProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Factory that passes all twelve providers straight to the constructor in the same order.
   */
  public static ManualVinSelectionActivity_MembersInjector create(
      Provider syncManagerProvider,
      Provider<DrivingProvider> drivingProvider,
      Provider<GarageProvider> garageProvider,
      Provider<LiveDongleProvider> liveDongleProvider,
      Provider accountProvider,
      Provider diaxSwitcherProvider,
      Provider tripProvider,
      Provider<ManualVinStatusProvider> manualVinProvider,
      Provider errorProvider,
      Provider mileageProvider,
      Provider eventBusProvider,
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
    return new ManualVinSelectionActivity_MembersInjector(
        syncManagerProvider,
        drivingProvider,
        garageProvider,
        liveDongleProvider,
        accountProvider,
        diaxSwitcherProvider,
        tripProvider,
        manualVinProvider,
        errorProvider,
        mileageProvider,
        eventBusProvider,
        trackerProvider);
  }

  @Override
  public void injectMembers(ManualVinSelectionActivity instance) {
    // This check does not depend on assertions, so a null target fails with a clear message rather
    // than on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy wraps the provider so that the first get() on the Lazy calls it and later
    // calls return the cached value.
    instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // Base-class members are injected before the subclass fields, and each helper receives the
    // Provider itself rather than an instance.
    BaseActivity_MembersInjector.injectDrivingProvider(instance, drivingProvider);
    BaseActivity_MembersInjector.injectGarageProvider(instance, garageProvider);
    BaseActivity_MembersInjector.injectLiveDongleProvider(instance, liveDongleProvider);
    BaseActivity_MembersInjector.injectAccountProvider(instance, accountProvider);
    BaseActivity_MembersInjector.injectDiaxSwitcher(instance, diaxSwitcherProvider);
    BaseActivity_MembersInjector.injectTripProvider(instance, tripProvider);
    BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, manualVinProvider);
    BaseActivity_MembersInjector.injectErrorProvider(instance, errorProvider);
    BaseActivity_MembersInjector.injectMileageProvider(instance, mileageProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider);
    // The subclass's own fields are set from get() on the same providers used above, so the
    // activity must be injected before onCreate reads them. Whether these instances match the base
    // class's depends on the providers' scope.
    instance.manualVinProvider = manualVinProvider.get();
    instance.garageProvider = garageProvider.get();
    instance.liveDongleProvider = liveDongleProvider.get();
    instance.drivingProvider = drivingProvider.get();
  }
}
