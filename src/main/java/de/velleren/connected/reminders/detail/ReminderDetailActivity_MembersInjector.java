/*
 * Fills the dependency fields of a ReminderDetailActivity from fourteen providers fixed at
 * construction. create builds the injector, and injectMembers first writes the base-activity
 * dependencies through BaseActivity_MembersInjector and then sets the detail-screen fields. Two
 * fields receive lazy handles that resolve on first use, while reminderProvider and
 * mGarageProvider are resolved immediately, so those two providers are called during injection
 * itself. The single garage provider feeds both the base-class injection and the activity's own
 * mGarageProvider field.
 */
package de.velleren.connected.reminders.detail;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.api.trip.TripProvider;

import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.reminder.ReminderProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.reminders.ReminderModule_ProvideCompleteReminderActionFactory;

import javax.inject.Provider;

/**
 * Holds one provider per injected dependency; all fields are final, so one injector can populate
 * any number of activities.
 */
public final class ReminderDetailActivity_MembersInjector implements MembersInjector<ReminderDetailActivity> {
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
  private final Provider<ReminderProvider> reminderProvider;
  /**
   * Typed as the concrete factory rather than Provider, yet it is handed to DoubleCheck.lazy
   * later, so it must implement Provider for the completion action type.
   */
  private final ReminderModule_ProvideCompleteReminderActionFactory completeReminderProvider;

  /**
   * Private so instances come only from create; the parameter named
   * garageProviderAndmGarageProvider is stored once, in garageProvider, and later serves two
   * injection targets.
   */
  private ReminderDetailActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProviderAndmGarageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Provider<ReminderProvider> reminderProvider, ReminderModule_ProvideCompleteReminderActionFactory completeReminderProvider)  {
    super();
    // These asserts run only when the JVM has assertions enabled; with them disabled nothing in
    // the constructor rejects a null argument.
    assert syncManagerProvider != null;
    this.syncManagerProvider = syncManagerProvider;
    assert drivingProvider != null;
    this.drivingProvider = drivingProvider;
    assert garageProviderAndmGarageProvider != null;
    this.garageProvider = garageProviderAndmGarageProvider;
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
    assert reminderProvider != null;
    this.reminderProvider = reminderProvider;
    assert completeReminderProvider != null;
    this.completeReminderProvider = completeReminderProvider;
  }

  /**
   * Static entry point that forwards every argument, in the same order, to the private constructor
   * and returns a new injector on each call.
   */
  public static ReminderDetailActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProviderAndmGarageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Provider<ReminderProvider> reminderProvider, ReminderModule_ProvideCompleteReminderActionFactory completeReminderProvider)  {
    return new ReminderDetailActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProviderAndmGarageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, reminderProvider, completeReminderProvider);
  }

  /**
   * Every call writes all fields again, so injecting the same activity twice replaces the values
   * set by the earlier call.
   */
  @Override
  public void injectMembers(ReminderDetailActivity instance) {
    // Rejects a null target before any field is touched, so a failed call leaves no partly
    // injected activity behind.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is passed to DoubleCheck.lazy rather than resolved here, so syncManager stays a
    // provider-like handle and is not a resolved instance.
    instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // Each helper receives the Provider object itself, not a resolved instance; when and how it is
    // resolved is left to those helpers.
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
    // Unlike the lazy fields, get() is called now, so any exception thrown by the reminder
    // provider surfaces from injectMembers.
    instance.reminderProvider = ((ReminderProvider) (reminderProvider.get()));
    // garageProvider is resolved here for the activity's own mGarageProvider field, separately
    // from the base-class injection above; whether both end up with the same object depends on how
    // that provider is scoped.
    instance.mGarageProvider = ((GarageProvider) (garageProvider.get()));
    // This goes through DoubleCheck.lazy like syncManager, so completeReminder is not resolved at
    // this point.
    instance.completeReminder = DoubleCheck.lazy(completeReminderProvider);
  }
}
