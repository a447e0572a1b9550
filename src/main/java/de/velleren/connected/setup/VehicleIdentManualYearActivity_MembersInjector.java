/*
 * Dagger members injector for VehicleIdentManualYearActivity: it holds thirteen providers and
 * copies their values into an activity instance. create is the only way to build it, because the
 * constructor is private. injectMembers fills the inherited BaseActivity fields through
 * BaseActivity_MembersInjector's static helpers, wraps the SyncManager provider in a lazy holder,
 * and then sets the activity's own carDataProvider. The injector keeps no per-instance state, so
 * one injector can serve many activities.
 */
package de.velleren.connected.setup;

import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class VehicleIdentManualYearActivity_MembersInjector implements MembersInjector<VehicleIdentManualYearActivity> {
  /**
   * The constructor only stores these providers; nothing is fetched from any of them until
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
   * Unlike syncManagerProvider, this provider is resolved eagerly: injectMembers calls get() on it
   * straight away.
   */
  private final Provider<ConnectedVehicleProvider> carDataProvider;

  /**
   * Each assert runs only when Java assertions are enabled. With them off, a null provider is
   * stored here instead of being rejected.
   */
  private VehicleIdentManualYearActivity_MembersInjector(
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
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider,
      Provider<ConnectedVehicleProvider> carDataProvider) {  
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
    assert carDataProvider != null;
    this.carDataProvider = carDataProvider;
  }

  /**
   * Every call sets the fields again, so injecting the same activity twice calls
   * carDataProvider.get() twice.
   */
  @Override
  public final void injectMembers(VehicleIdentManualYearActivity instance) {
    // The explicit check fails with a clear message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy defers the SyncManager lookup until the first get() on the Lazy and returns
    // that same value on later calls, so injection does not create it.
    instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // Each inherited dependency goes through a BaseActivity_MembersInjector helper, which receives
    // the Provider itself rather than a fetched value.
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
    // The provider's result is cast to ConnectedVehicleProvider; a different type from
    // Provider<ConnectedVehicleProvider> would fail here with ClassCastException.
    instance.carDataProvider = (ConnectedVehicleProvider) carDataProvider.get();
  }



  /**
   * Public entry point. The thirteen providers must be passed in parameter order, and they are
   * forwarded unchanged to the private constructor.
   */
  public static VehicleIdentManualYearActivity_MembersInjector create(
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
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider,
      Provider<ConnectedVehicleProvider> carDataProvider) {  
    return new VehicleIdentManualYearActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, carDataProvider);
  }
}
