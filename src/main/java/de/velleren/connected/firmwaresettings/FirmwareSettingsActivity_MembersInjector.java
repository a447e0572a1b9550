/*
 * Injects the firmware settings screen's dependencies into an already created activity. Sixteen
 * providers are stored at construction, and the constructor checks each one for null only when
 * assertions are enabled. injectMembers then fills the activity in three ways. The sync manager is
 * wrapped in a lazy handle. The eleven providers shared with the base activity go to the base
 * class's injector helpers. The four firmware-specific dependencies are resolved at once with
 * get(). Outside code gets an instance only through create, since the constructor is private.
 */
package de.velleren.connected.firmwaresettings;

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

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.dongle.fwupdate.FirmwareUpdateManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class FirmwareSettingsActivity_MembersInjector implements MembersInjector<FirmwareSettingsActivity> {
  /**
   * Computed once when the class loads. When assertions are disabled, which is the usual runtime
   * default, every null check in the constructor is skipped, so a null provider among the four
   * read with get() surfaces only later, as a NullPointerException inside injectMembers.
   */
  private static boolean assertionDisabled = !FirmwareSettingsActivity_MembersInjector.class.desiredAssertionStatus();
  
  /**
   * Never read directly here; injectMembers only wraps it in a Lazy for the activity.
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
   * This and the next three providers are resolved eagerly at injection time, not handed to the
   * base injector.
   */
  private final Provider<FirmwareUpdateManager> firmwareUpdateManagerProvider;
  
  private final Provider<FirmwareProvider> firmwareProvider;
  
  private final Provider<PairingProvider> pairingProvider;
  
  private final Provider<SharedPreferences> mSharedPreferencesProvider;
  
  /**
   * Each argument is checked and then stored in the same order it is declared; create forwards its
   * arguments in exactly this order.
   */
  private FirmwareSettingsActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Provider<FirmwareUpdateManager> firmwareUpdateManagerProvider, Provider<FirmwareProvider> firmwareProvider, Provider<PairingProvider> pairingProvider, Provider<SharedPreferences> mSharedPreferencesProvider) {
    if (!assertionDisabled && syncManagerProvider == null)
      throw new AssertionError(); 
    this.syncManagerProvider = syncManagerProvider;
    if (!assertionDisabled && drivingProvider == null)
      throw new AssertionError(); 
    this.drivingProvider = drivingProvider;
    if (!assertionDisabled && garageProvider == null)
      throw new AssertionError(); 
    this.garageProvider = garageProvider;
    if (!assertionDisabled && liveDongleProvider == null)
      throw new AssertionError(); 
    this.liveDongleProvider = liveDongleProvider;
    if (!assertionDisabled && accountProvider == null)
      throw new AssertionError(); 
    this.accountProvider = accountProvider;
    if (!assertionDisabled && diaxSwitcherProvider == null)
      throw new AssertionError(); 
    this.diaxSwitcherProvider = diaxSwitcherProvider;
    if (!assertionDisabled && tripProvider == null)
      throw new AssertionError(); 
    this.tripProvider = tripProvider;
    if (!assertionDisabled && manualVinStatusProvider == null)
      throw new AssertionError(); 
    this.manualVinStatusProvider = manualVinStatusProvider;
    if (!assertionDisabled && errorProvider == null)
      throw new AssertionError(); 
    this.errorProvider = errorProvider;
    if (!assertionDisabled && mileageProvider == null)
      throw new AssertionError(); 
    this.mileageProvider = mileageProvider;
    if (!assertionDisabled && eventBusProvider == null)
      throw new AssertionError(); 
    this.eventBusProvider = eventBusProvider;
    if (!assertionDisabled && trackerProvider == null)
      throw new AssertionError(); 
    this.trackerProvider = trackerProvider;
    if (!assertionDisabled && firmwareUpdateManagerProvider == null)
      throw new AssertionError(); 
    this.firmwareUpdateManagerProvider = firmwareUpdateManagerProvider;
    if (!assertionDisabled && firmwareProvider == null)
      throw new AssertionError(); 
    this.firmwareProvider = firmwareProvider;
    if (!assertionDisabled && pairingProvider == null)
      throw new AssertionError(); 
    this.pairingProvider = pairingProvider;
    if (!assertionDisabled && mSharedPreferencesProvider == null)
      throw new AssertionError(); 
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }
  
  /**
   * The only way to build an injector from outside this class. Every provider is kept as given,
   * and none is called here.
   */
  public static FirmwareSettingsActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Provider<FirmwareUpdateManager> firmwareUpdateManagerProvider, Provider<FirmwareProvider> firmwareProvider, Provider<PairingProvider> pairingProvider, Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new FirmwareSettingsActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, firmwareUpdateManagerProvider, firmwareProvider, pairingProvider, mSharedPreferencesProvider);
  }
  
  @Override
  public final void injectMembers(FirmwareSettingsActivity instance) {
    // A null activity is rejected before any field is written, so no partial injection happens.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference"); 
    // DoubleCheck.lazy defers the sync manager until the activity first calls get() on the Lazy,
    // and then caches that one instance for later calls.
    instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
    // These eleven dependencies belong to the base activity, so their field assignment is left to
    // the base injector's helpers rather than written here.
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
    // Each get() runs once per injectMembers call, in this order, so the activity holds whatever
    // instance each provider returns at injection time.
    instance.firmwareUpdateManager = this.firmwareUpdateManagerProvider.get();
    instance.firmwareProvider = (FirmwareProvider)this.firmwareProvider.get();
    instance.pairingProvider = (PairingProvider)this.pairingProvider.get();
    instance.mSharedPreferences = (SharedPreferences)this.mSharedPreferencesProvider.get();
  }
}
