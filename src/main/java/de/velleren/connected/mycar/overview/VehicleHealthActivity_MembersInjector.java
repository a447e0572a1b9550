/*
 * Fills the injected fields of VehicleHealthActivity from providers passed in at creation. create
 * builds the injector with one provider per dependency. injectMembers first sets the BaseActivity
 * dependencies, through BaseActivity_MembersInjector and one direct field write, and then the two
 * fields declared in VehicleHealthActivity itself. The providers are held and queried on each
 * injectMembers call, so one injector can serve several activity instances.
 */
package de.velleren.connected.mycar.overview;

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
import de.velleren.connected.mycar.MyVehicleModule_ProvideGarageVehicleProviderFactory;

import javax.inject.Provider;

public final class VehicleHealthActivity_MembersInjector implements MembersInjector<VehicleHealthActivity> {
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
   * Unlike the other dependencies, this is the module factory for the garage vehicle provider
   * rather than a plain Provider, and its result is cast when injected.
   */
  private final MyVehicleModule_ProvideGarageVehicleProviderFactory statusProvider;

  private VehicleHealthActivity_MembersInjector(
      Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, MyVehicleModule_ProvideGarageVehicleProviderFactory statusProvider) {  
    // These null checks are assert statements, so they only take effect when assertions are
    // enabled; otherwise a null provider is stored and shows up as a NullPointerException when
    // injectMembers calls it.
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
    assert statusProvider != null;
    this.statusProvider = statusProvider;
  }

  @Override
  public final void injectMembers(VehicleHealthActivity instance) {
    // A null activity is rejected before any field is written, with a NullPointerException
    // carrying a readable message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseActivity) instance).syncManager = DoubleCheck.lazy(this.syncManagerProvider);
    // Each helper writes one BaseActivity field from its provider, and all of them run before the
    // subclass fields below are set.
    BaseActivity_MembersInjector.injectDrivingProvider(instance, this.drivingProvider);
    BaseActivity_MembersInjector.injectGarageProvider(instance, this.garageProvider);
    BaseActivity_MembersInjector.injectLiveDongleProvider(instance, this.liveDongleProvider);
    BaseActivity_MembersInjector.injectAccountProvider(instance, this.accountProvider);
    BaseActivity_MembersInjector.injectDiaxSwitcher(instance, this.diaxSwitcherProvider);
    BaseActivity_MembersInjector.injectTripProvider(instance, this.tripProvider);
    BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, this.manualVinStatusProvider);
    BaseActivity_MembersInjector.injectErrorProvider(instance, this.errorProvider);
    BaseActivity_MembersInjector.injectMileageProvider(instance, this.mileageProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, this.eventBusProvider);
    BaseActivity_MembersInjector.injectTracker(instance, this.trackerProvider);
    // get() runs on every injection, and its result must be a VehicleHealthStatusFactory or the
    // cast throws ClassCastException here.
    instance.statusProvider = (VehicleHealthStatusFactory) statusProvider.get();
    // A direct get() on each injection; setupViews and onResume in the activity use this field,
    // not the lazy one in BaseActivity.
    instance.syncManager = syncManagerProvider.get();
  }

  /**
   * The only way to build an injector, since the constructor is private; it forwards all thirteen
   * arguments unchanged.
   */
  public static VehicleHealthActivity_MembersInjector create(
      Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, MyVehicleModule_ProvideGarageVehicleProviderFactory statusProvider) {  
      return new VehicleHealthActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, statusProvider);
  }
}
