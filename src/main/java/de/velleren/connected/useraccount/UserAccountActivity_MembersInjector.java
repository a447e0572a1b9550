/*
 * Fills a UserAccountActivity's injected members from twelve providers passed to create.
 * injectMembers treats the instance only as a BaseActivity. The sync manager provider becomes a
 * lazy holder, and the other eleven providers go to the shared BaseActivity_MembersInjector
 * helpers. No field declared on UserAccountActivity itself is set here. The injector holds only
 * providers, so one instance can serve any number of activities.
 */
package de.velleren.connected.useraccount;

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

import de.velleren.connected.BaseActivity;
import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class UserAccountActivity_MembersInjector
  implements MembersInjector
{
  /**
   * Each field holds a provider, not an instance, so no dependency is created until an activity is
   * injected.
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
   * Private, so create is the only way in. The asserts check for null only when assertions are
   * enabled. Without them a null provider is stored silently and only fails once injectMembers
   * reaches it.
   */
  private UserAccountActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider)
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
   * Passes the twelve providers unchanged, in the same order, to the private constructor.
   */
  public static UserAccountActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider)
  {
    return new UserAccountActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
  }
  
  @Override
  public final void injectMembers(Object instance)
  {
    // The cast to UserAccountActivity runs first, so a wrong type fails here with
    // ClassCastException. A null passes the cast and is caught by the check below. The result is
    // then widened to BaseActivity.
    BaseActivity activity = (UserAccountActivity) instance;
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // syncManager is reachable through the BaseActivity reference. DoubleCheck.lazy delays the
    // provider's get() to the first access and returns that same cached result afterwards.
    activity.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // The remaining eleven providers are handed on unfetched to the base helpers. A new base
    // dependency needs both a field here and a matching helper call.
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
    // Unlike the GATrackingActivity injector, nothing is read with get() afterwards. The tracker
    // provider reaches the activity only through the base helper.
    BaseActivity_MembersInjector.injectTracker(activity, trackerProvider);
  }
}
