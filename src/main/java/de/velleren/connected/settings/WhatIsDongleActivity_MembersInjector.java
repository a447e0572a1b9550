/*
 * Fills the injectable fields of a WhatIsDongleActivity from fourteen sources stored by create. On
 * each injectMembers call the sync manager is wrapped in a Lazy, and the twelve providers for
 * inherited fields go to the BaseActivity and StoredWebViewActivity injectors. The endpoint is
 * resolved immediately. Providers are kept instead of values, so the same injector can fill many
 * activity instances, each getting freshly wrapped or fetched objects.
 */
package de.velleren.connected.settings;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.api.trip.TripProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.utils.webview.Endpoint_Factory;
import de.velleren.connected.webview.StoredWebViewActivity_MembersInjector;

import javax.inject.Provider;

public final class WhatIsDongleActivity_MembersInjector implements MembersInjector<WhatIsDongleActivity> {
  /**
   * Stored as a Provider; injectMembers turns it into a caching Lazy per activity through
   * DoubleCheck.lazy.
   */
  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<DrivingProvider> drivingProvider2;

  private final Provider<GarageProvider> garageProvider2;

  private final Provider<LiveDongleProvider> liveDongleProvider2;

  private final Provider<AccountProvider> accountProvider2;

  private final Provider<DiaxSwitcher> diaxSwitcherProvider;

  private final Provider<TripProvider> tripProvider2;

  private final Provider<ManualVinStatusProvider> manualVinStatusProvider2;

  private final Provider<ErrorProvider> errorProvider2;

  private final Provider<MileageProvider> mileageProvider2;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Held as the concrete Endpoint_Factory; injectMembers calls its get() once per activity.
   */
  private final Endpoint_Factory endpointProvider;

  /**
   * Private; create is the only way to obtain an instance.
   */
  private WhatIsDongleActivity_MembersInjector(Provider<SyncManager> syncManagerProvider,
      Provider<DrivingProvider> drivingProvider2,
      Provider<GarageProvider> garageProvider2,
      Provider<LiveDongleProvider> liveDongleProvider2,
      Provider<AccountProvider> accountProvider2,
      Provider<DiaxSwitcher> diaxSwitcherProvider,
      Provider<TripProvider> tripProvider2,
      Provider<ManualVinStatusProvider> manualVinStatusProvider2,
      Provider<ErrorProvider> errorProvider2,
      Provider<MileageProvider> mileageProvider2,
      Provider<EventBus> eventBusProvider,
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Endpoint_Factory endpointProvider) {
    // These asserts only fire when assertions are enabled; otherwise any null argument is kept as
    // given.
    assert syncManagerProvider != null;
    this.syncManagerProvider = syncManagerProvider;
    assert drivingProvider2 != null;
    this.drivingProvider2 = drivingProvider2;
    assert garageProvider2 != null;
    this.garageProvider2 = garageProvider2;
    assert liveDongleProvider2 != null;
    this.liveDongleProvider2 = liveDongleProvider2;
    assert accountProvider2 != null;
    this.accountProvider2 = accountProvider2;
    assert diaxSwitcherProvider != null;
    this.diaxSwitcherProvider = diaxSwitcherProvider;
    assert tripProvider2 != null;
    this.tripProvider2 = tripProvider2;
    assert manualVinStatusProvider2 != null;
    this.manualVinStatusProvider2 = manualVinStatusProvider2;
    assert errorProvider2 != null;
    this.errorProvider2 = errorProvider2;
    assert mileageProvider2 != null;
    this.mileageProvider2 = mileageProvider2;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert endpointProvider != null;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public void injectMembers(WhatIsDongleActivity instance) {
    // Guard comes before every assignment, so a null target fails with this message before any
    // provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The activity's syncManager field gets a Lazy, so no SyncManager is requested until the
    // activity calls get() on it. Later calls return the same cached object.
    instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // Inherited fields are set through BaseActivity's static helpers, each handed its provider
    // unresolved, so this class stays independent of how those fields are declared.
    BaseActivity_MembersInjector.injectDrivingProvider(instance, drivingProvider2);
    BaseActivity_MembersInjector.injectGarageProvider(instance, garageProvider2);
    BaseActivity_MembersInjector.injectLiveDongleProvider(instance, liveDongleProvider2);
    BaseActivity_MembersInjector.injectAccountProvider(instance, accountProvider2);
    BaseActivity_MembersInjector.injectDiaxSwitcher(instance, diaxSwitcherProvider);
    BaseActivity_MembersInjector.injectTripProvider(instance, tripProvider2);
    BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, manualVinStatusProvider2);
    BaseActivity_MembersInjector.injectErrorProvider(instance, errorProvider2);
    BaseActivity_MembersInjector.injectMileageProvider(instance, mileageProvider2);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider);
    // The SharedPreferences field is declared on StoredWebViewActivity, so its injector handles
    // it.
    StoredWebViewActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider);
    // Fetched eagerly as the final step; if get() throws, all earlier fields of the activity are
    // already filled.
    instance.endpoint = endpointProvider.get();
  }

  /**
   * Static factory that forwards the fourteen arguments, in order, to the private constructor,
   * with no checks of its own beyond the constructor's asserts.
   */
  public static WhatIsDongleActivity_MembersInjector create(
      Provider<SyncManager> syncManagerProvider,
      Provider<DrivingProvider> drivingProvider2,
      Provider<GarageProvider> garageProvider2,
      Provider<LiveDongleProvider> liveDongleProvider2,
      Provider<AccountProvider> accountProvider2,
      Provider<DiaxSwitcher> diaxSwitcherProvider,
      Provider<TripProvider> tripProvider2,
      Provider<ManualVinStatusProvider> manualVinStatusProvider2,
      Provider<ErrorProvider> errorProvider2,
      Provider<MileageProvider> mileageProvider2,
      Provider<EventBus> eventBusProvider,
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Endpoint_Factory endpointProvider) {
    return new WhatIsDongleActivity_MembersInjector(syncManagerProvider, drivingProvider2, garageProvider2, liveDongleProvider2, accountProvider2, diaxSwitcherProvider, tripProvider2, manualVinStatusProvider2, errorProvider2, mileageProvider2, eventBusProvider, trackerProvider, sharedPreferencesProvider, endpointProvider);
  }
}
