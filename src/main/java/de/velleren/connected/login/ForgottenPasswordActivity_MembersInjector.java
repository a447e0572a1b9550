/*
 * Fills the dependency fields of a ForgottenPasswordActivity. The create method stores twelve
 * providers, and injectMembers assigns the BaseActivity fields through
 * BaseActivity_MembersInjector before the activity's own mAccountProvider. The same account
 * provider feeds both the base class field and mAccountProvider, each through a separate request.
 * Only providers are kept, so one injector can fill any number of activities.
 */
package de.velleren.connected.login;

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

public final class ForgottenPasswordActivity_MembersInjector implements MembersInjector {
  /**
   * Wrapped in a new lazy holder on each injection rather than read at once.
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

  @Override
  public final void injectMembers(Object o) {
    ForgottenPasswordActivity instance = (ForgottenPasswordActivity) o;
    // A null argument passes the cast unchanged, so this check is what reports it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy delays the SyncManager request until the first get and then returns that
    // same value on every later get.
    instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // The BaseActivity fields go through the shared BaseActivity_MembersInjector helpers, the same
    // ones the EulaWebActivity injector calls, so both activities receive their base fields the
    // same way.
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
    // accountProvider.get is called here apart from the base class injection above, so whether
    // mAccountProvider and the base field hold the same object depends on how that provider is
    // scoped.
    instance.mAccountProvider = (AccountProvider) accountProvider.get();
  }

  private ForgottenPasswordActivity_MembersInjector(Provider<SyncManager> syncManagerProvider,
      Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider,
      Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider,
      Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider,
      Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider,
      Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider,
      Provider trackerProvider) {
    // These asserts only check when assertions are enabled; otherwise a null provider is stored
    // and fails on first use inside injectMembers.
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

  /**
   * Static factory that forwards its twelve providers unchanged, in the constructor's order, and
   * builds a new injector on each call.
   */
  public static ForgottenPasswordActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider,
      Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider,
      Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider,
      Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider,
      Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider,
      Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider,
      Provider trackerProvider) {
    return new ForgottenPasswordActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
  }
}
