/*
 * Injects a NewVinVehicleActivity from the thirteen providers stored when create() builds the
 * injector. injectMembers wraps the sync manager provider in a lazy holder and hands eleven more
 * providers to the BaseActivity_MembersInjector helpers. It then fetches the one value the
 * subclass adds, the DiaxIdentProvider, with a single get(). No provider is called before
 * injectMembers runs.
 */
package de.velleren.connected.setup;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;
import javax.inject.Provider;

/**
 * Fills the injected fields of a NewVinVehicleActivity: the BaseActivity set through
 * BaseActivity_MembersInjector, then its own fields from the providers given to create().
 */
public final class NewVinVehicleActivity_MembersInjector implements MembersInjector<NewVinVehicleActivity> {
  /**
   * Fixed at class load from the desired assertion status. With assertions off, the constructor's
   * null checks do nothing.
   */
  private static final boolean $assertionsDisabled = !NewVinVehicleActivity_MembersInjector.class.desiredAssertionStatus();

  /**
   * Never called during injection; only the lazy wrapper built from it reaches the activity.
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
   * The only provider this class reads eagerly: its get() runs inside injectMembers, and the
   * result is stored on the activity.
   */
  private final Provider<DiaxIdentProvider> diaxIdentProvider;

  /**
   * Stores the thirteen providers in parameter order, after a null check on each that runs only
   * with assertions enabled.
   */
  private NewVinVehicleActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Provider<DiaxIdentProvider> diaxIdentProvider) {
    if (!$assertionsDisabled && syncManagerProvider == null) throw new AssertionError();
    this.syncManagerProvider = syncManagerProvider;
    if (!$assertionsDisabled && drivingProvider == null) throw new AssertionError();
    this.drivingProvider = drivingProvider;
    if (!$assertionsDisabled && garageProvider == null) throw new AssertionError();
    this.garageProvider = garageProvider;
    if (!$assertionsDisabled && liveDongleProvider == null) throw new AssertionError();
    this.liveDongleProvider = liveDongleProvider;
    if (!$assertionsDisabled && accountProvider == null) throw new AssertionError();
    this.accountProvider = accountProvider;
    if (!$assertionsDisabled && diaxSwitcherProvider == null) throw new AssertionError();
    this.diaxSwitcherProvider = diaxSwitcherProvider;
    if (!$assertionsDisabled && tripProvider == null) throw new AssertionError();
    this.tripProvider = tripProvider;
    if (!$assertionsDisabled && manualVinStatusProvider == null) throw new AssertionError();
    this.manualVinStatusProvider = manualVinStatusProvider;
    if (!$assertionsDisabled && errorProvider == null) throw new AssertionError();
    this.errorProvider = errorProvider;
    if (!$assertionsDisabled && mileageProvider == null) throw new AssertionError();
    this.mileageProvider = mileageProvider;
    if (!$assertionsDisabled && eventBusProvider == null) throw new AssertionError();
    this.eventBusProvider = eventBusProvider;
    if (!$assertionsDisabled && trackerProvider == null) throw new AssertionError();
    this.trackerProvider = trackerProvider;
    if (!$assertionsDisabled && diaxIdentProvider == null) throw new AssertionError();
    this.diaxIdentProvider = diaxIdentProvider;
  }

  /**
   * Sole factory; it forwards its arguments unchanged and in the same order. Every provider type
   * here appears once, so a misplaced argument fails to compile rather than silently swapping two
   * values.
   */
  public static NewVinVehicleActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Provider<DiaxIdentProvider> diaxIdentProvider) {
    return new NewVinVehicleActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, diaxIdentProvider);
  }

  @Override
  public void injectMembers(NewVinVehicleActivity instance) {
    // Rejects a null activity before any field is written, so a failed call leaves nothing half
    // injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The lazy holder calls the provider on its first get() and returns that same value on later
    // calls.
    instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // Base fields go through the shared helper with the provider objects themselves; what each
    // helper stores is decided there.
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
    // NewVinVehicleActivity.onCreate builds diaxIdentProvider::setupDiaxDatabasesConfig, and a
    // bound method reference evaluates its receiver at once. This field must therefore be set
    // before that chain is built, or that line throws a NullPointerException.
    instance.diaxIdentProvider = diaxIdentProvider.get();
  }
}
