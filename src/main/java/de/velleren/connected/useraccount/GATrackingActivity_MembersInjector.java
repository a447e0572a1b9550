/*
 * Fills a GATrackingActivity's injected members from twelve providers passed to create. The
 * injector keeps only the providers, so one instance can inject any number of activities.
 * injectMembers first wraps the sync manager provider in a lazy holder. It then passes the other
 * eleven providers to the shared BaseActivity_MembersInjector helpers. Last, it sets the
 * activity's own tracker and account fields from direct get() calls.
 */
package de.velleren.connected.useraccount;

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

import com.bosch.CDLSDK.api.account.AccountProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class GATrackingActivity_MembersInjector
  implements MembersInjector
{
  /**
   * Each field holds a provider rather than an instance, so no dependency is created until
   * injectMembers runs.
   */
  private final Provider<SyncManager> syncManagerProvider;
  private final Provider<DrivingProvider> drivingProvider;
  private final Provider<GarageProvider> garageProvider;
  private final Provider<LiveDongleProvider> liveDongleProvider;
  private final Provider<AccountProvider> accountProvider;
  private final Provider<DiaxSwitcher> diaxSwitcherProvider;
  private final Provider<TripProvider> tripProvider;
  private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
  private final Provider<ErrorProvider> errorProvider;
  private final Provider<MileageProvider> mileageProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
  
  /**
   * Private, so instances come only through create. The asserts reject a null provider only when
   * the JVM runs with assertions enabled. Otherwise the null is stored and only surfaces when
   * injectMembers uses it.
   */
  private GATrackingActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider)
  {
    assert (syncManagerProvider != null);
    this.syncManagerProvider = syncManagerProvider;
    assert (drivingProvider != null);
    this.drivingProvider = drivingProvider;
    assert (garageProvider != null);
    this.garageProvider = garageProvider;
    assert (liveDongleProvider != null);
    this.liveDongleProvider = liveDongleProvider;
    assert (accountProvider != null);
    this.accountProvider = accountProvider;
    assert (diaxSwitcherProvider != null);
    this.diaxSwitcherProvider = diaxSwitcherProvider;
    assert (tripProvider != null);
    this.tripProvider = tripProvider;
    assert (manualVinStatusProvider != null);
    this.manualVinStatusProvider = manualVinStatusProvider;
    assert (errorProvider != null);
    this.errorProvider = errorProvider;
    assert (mileageProvider != null);
    this.mileageProvider = mileageProvider;
    assert (eventBusProvider != null);
    this.eventBusProvider = eventBusProvider;
    assert (trackerProvider != null);
    this.trackerProvider = trackerProvider;
  }
  
  /**
   * Forwards the twelve providers unchanged, in the same positional order, to the private
   * constructor.
   */
  public static GATrackingActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider)
  {
    return new GATrackingActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
  }
  
  @Override
  public final void injectMembers(Object instance)
  {
    // The cast comes before the null check. A null instance passes the cast and is rejected below
    // with NullPointerException, while an object of another type fails here with
    // ClassCastException.
    GATrackingActivity activity = (GATrackingActivity) instance;
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy defers the provider's get() until the first access, then caches that single
    // result, so the sync manager is not built until the activity first uses it.
    activity.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // Base-class members are filled through the shared helpers, each given the provider itself
    // rather than a fetched value.
    BaseActivity_MembersInjector.injectDrivingProvider(activity, drivingProvider);
    BaseActivity_MembersInjector.injectGarageProvider(activity, garageProvider);
    BaseActivity_MembersInjector.injectLiveDongleProvider(activity, liveDongleProvider);
    BaseActivity_MembersInjector.injectAccountProvider(activity, accountProvider);
    BaseActivity_MembersInjector.injectDiaxSwitcher(activity, diaxSwitcherProvider);
    BaseActivity_MembersInjector.injectTripProvider(activity, tripProvider);
    BaseActivity_MembersInjector.injectManualVinStatusProvider(activity, manualVinStatusProvider);
    BaseActivity_MembersInjector.injectErrorProvider(activity, errorProvider);
    BaseActivity_MembersInjector.injectMileageProvider(activity, mileageProvider);
    BaseActivity_MembersInjector.injectEventBus(activity, eventBusProvider);
    BaseActivity_MembersInjector.injectTracker(activity, trackerProvider);
    // The tracker and account providers, already handed to the base helpers above, are read again
    // here with immediate get() calls. This fills the fields that GATrackingActivity itself
    // exposes, at injection time rather than lazily.
    activity.tracker = trackerProvider.get();
    activity.accountProvider = ((AccountProvider)accountProvider.get());
  }
}
