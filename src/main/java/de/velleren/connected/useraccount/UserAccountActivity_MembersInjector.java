package de.velleren.connected.useraccount;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a UserAccountActivity. Unlike the GATrackingActivity injector, it
 * sets nothing beyond the BaseActivity fields, so the tracker and account providers are used only
 * through the BaseActivity helpers.
 */
public final class UserAccountActivity_MembersInjector
  implements MembersInjector
{
  private final DaggerAppComponent$1 syncManagerProvider;
  private final DaggerAppComponent$2 drivingProvider;
  private final DaggerAppComponent$3 garageProvider;
  private final DaggerAppComponent$4 liveDongleProvider;
  private final DaggerAppComponent$5 accountProvider;
  private final DaggerAppComponent$6 diaxSwitcherProvider;
  private final DaggerAppComponent$7 tripProvider;
  private final DaggerAppComponent$8 manualVinStatusProvider;
  private final DaggerAppComponent$9 errorProvider;
  private final DaggerAppComponent$10 mileageProvider;
  private final DaggerAppComponent$11 eventBusProvider;
  private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
  
  /**
   * All twelve providers are required. The asserts enforce this only when assertions are enabled.
   */
  private UserAccountActivity_MembersInjector(DaggerAppComponent$1 syncManagerProvider, DaggerAppComponent$2 drivingProvider, DaggerAppComponent$3 garageProvider, DaggerAppComponent$4 liveDongleProvider, DaggerAppComponent$5 accountProvider, DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripProvider, DaggerAppComponent$8 manualVinStatusProvider, DaggerAppComponent$9 errorProvider, DaggerAppComponent$10 mileageProvider, DaggerAppComponent$11 eventBusProvider, Provider trackerProvider)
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
   * Argument order must match the constructor exactly. Several parameters share the type Provider,
   * so a swap would not be caught when the code compiles.
   */
  public static UserAccountActivity_MembersInjector create(DaggerAppComponent$1 syncManagerProvider, DaggerAppComponent$2 drivingProvider, DaggerAppComponent$3 garageProvider, DaggerAppComponent$4 liveDongleProvider, DaggerAppComponent$5 accountProvider, DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripProvider, DaggerAppComponent$8 manualVinStatusProvider, DaggerAppComponent$9 errorProvider, DaggerAppComponent$10 mileageProvider, DaggerAppComponent$11 eventBusProvider, Provider trackerProvider)
  {
    return new UserAccountActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
  }
  
  @Override
  public final void injectMembers(Object instance)
  {
    // The instance is held as BaseActivity because only BaseActivity fields are written. The cast
    // still rejects any object that is not a UserAccountActivity.
    BaseActivity activity = (UserAccountActivity) instance;
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // syncManager is assigned directly, while every other field goes through a
    // BaseActivity_MembersInjector helper.
    activity.syncManager = DoubleCheck.ˏ(syncManagerProvider);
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
  }
}
