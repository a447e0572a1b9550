/*
 * Fills an ExportUserDataActivity's injectable fields from twelve providers fixed at construction.
 * create is the only way to build it and passes the providers to the private constructor, which
 * keeps them in final fields. injectMembers then runs per activity instance. It stores a lazily
 * resolved SyncManager in the activity's own syncManager field. It hands each of the other eleven
 * providers to the matching static helper of BaseActivity_MembersInjector, which covers the fields
 * the activity inherits.
 */
package de.velleren.connected.useraccount.exportdata;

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

import javax.inject.Provider;

public final class ExportUserDataActivity_MembersInjector implements MembersInjector<ExportUserDataActivity> {
  /**
   * Not queried here but wrapped by DoubleCheck.lazy at injection time, so building this injector
   * never asks the provider for a SyncManager.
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
   * Private, so callers go through create, which passes the same twelve providers in the same
   * order.
   */
  private ExportUserDataActivity_MembersInjector(Provider<SyncManager> syncManagerProvider,
      Provider<DrivingProvider> drivingProvider,
      Provider<GarageProvider> garageProvider,
      Provider<LiveDongleProvider> liveDongleProvider,
      Provider<AccountProvider> accountProvider,
      Provider<DiaxSwitcher> diaxSwitcherProvider,
      Provider<TripProvider> tripProvider,
      Provider<ManualVinStatusProvider> manualVinStatusProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<MileageProvider> mileageProvider,
      Provider<EventBus> eventBusProvider,
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
    // The null checks are assert statements and run only when the JVM has assertions enabled. With
    // them off, a null provider is stored and fails later, when something asks it for a value.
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
   * Throws NullPointerException at once for a null activity instead of failing part way with some
   * fields already set. The activity's own syncManager is filled first and the inherited fields
   * after it, and none of these steps reads another's result.
   */
  @Override
  public void injectMembers(ExportUserDataActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy returns a Lazy that calls the provider on the first get() and caches the
    // instance. The SyncManager is therefore created only when the activity first uses it, and
    // later calls return that same instance.
    instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // Each helper receives the Provider itself, not a resolved value; what it stores on the
    // activity is decided by BaseActivity_MembersInjector.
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
   * Static factory for the private constructor. Each Provider has a distinct type argument, so
   * passing two in the wrong positions is a compile error rather than a silent mix-up.
   */
  public static ExportUserDataActivity_MembersInjector create(
      Provider<SyncManager> syncManagerProvider,
      Provider<DrivingProvider> drivingProvider,
      Provider<GarageProvider> garageProvider,
      Provider<LiveDongleProvider> liveDongleProvider,
      Provider<AccountProvider> accountProvider,
      Provider<DiaxSwitcher> diaxSwitcherProvider,
      Provider<TripProvider> tripProvider,
      Provider<ManualVinStatusProvider> manualVinStatusProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<MileageProvider> mileageProvider,
      Provider<EventBus> eventBusProvider,
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {  
    return new ExportUserDataActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
  }
}
