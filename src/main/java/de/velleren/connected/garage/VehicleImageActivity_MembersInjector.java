package de.velleren.connected.garage;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.document.DocumentProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * Fills the injected fields of a VehicleImageActivity: the shared BaseActivity fields first, then
 * the three fields this activity adds. The order of providers here must match the order in create
 * and the constructor.
 */
public final class VehicleImageActivity_MembersInjector implements MembersInjector {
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

  private final DaggerAppComponent$34 documentDataProvider;

  private final DaggerAppComponent$13 userPreferencesProvider;

  private final DaggerAppComponent$24 encryptedPreferencesProvider;

  /**
   * Casts before the null check, so a null argument reaches the explicit NullPointerException
   * while an object of the wrong type fails with ClassCastException.
   */
  @Override
  public final void injectMembers(Object o) {
    VehicleImageActivity instance = (VehicleImageActivity) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // syncManager gets a Lazy wrapper, so its provider is not called until first use and then
    // returns the same instance on every later get.
    instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // All base-class fields go through BaseActivity_MembersInjector so the subclass injector and
    // the base class share one rule for each field.
    BaseActivity_MembersInjector.injectDriving(instance, drivingProvider);
    BaseActivity_MembersInjector.injectGarage(instance, garageProvider);
    BaseActivity_MembersInjector.injectLiveDongle(instance, liveDongleProvider);
    BaseActivity_MembersInjector.injectAccount(instance, accountProvider);
    BaseActivity_MembersInjector.injectDiaxSwitcher(instance, diaxSwitcherProvider);
    BaseActivity_MembersInjector.injectTrip(instance, tripProvider);
    BaseActivity_MembersInjector.injectManualVinStatus(instance, manualVinStatusProvider);
    BaseActivity_MembersInjector.injectError(instance, errorProvider);
    BaseActivity_MembersInjector.injectMileage(instance, mileageProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider);
    // Unlike syncManager, these three are resolved right away, each with its own get call; the
    // casts assume the providers yield a DocumentProvider and SharedPreferences.
    instance.documentDataProvider = (DocumentProvider) documentDataProvider.get();
    instance.mUserPreferences = (SharedPreferences) userPreferencesProvider.get();
    instance.encryptedPreferences = (SharedPreferences) encryptedPreferencesProvider.get();
  }

  /**
   * Private so instances come only from create. The asserts run only when assertions are enabled,
   * so a null provider may otherwise be stored and fail later in injectMembers.
   */
  private VehicleImageActivity_MembersInjector(
      DaggerAppComponent$1 syncManagerProvider,
      DaggerAppComponent$2 drivingProvider,
      DaggerAppComponent$3 garageProvider,
      DaggerAppComponent$4 liveDongleProvider,
      DaggerAppComponent$5 accountProvider,
      DaggerAppComponent$6 diaxSwitcherProvider,
      DaggerAppComponent$7 tripProvider,
      DaggerAppComponent$8 manualVinStatusProvider,
      DaggerAppComponent$9 errorProvider,
      DaggerAppComponent$10 mileageProvider,
      DaggerAppComponent$11 eventBusProvider,
      Provider trackerProvider,
      DaggerAppComponent$34 documentDataProvider,
      DaggerAppComponent$13 userPreferencesProvider,
      DaggerAppComponent$24 encryptedPreferencesProvider) {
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
    assert documentDataProvider != null;
    this.documentDataProvider = documentDataProvider;
    assert userPreferencesProvider != null;
    this.userPreferencesProvider = userPreferencesProvider;
    assert encryptedPreferencesProvider != null;
    this.encryptedPreferencesProvider = encryptedPreferencesProvider;
  }

  /**
   * Factory for the component; arguments are passed straight through in the same order.
   */
  public static VehicleImageActivity_MembersInjector create(
      DaggerAppComponent$1 syncManagerProvider,
      DaggerAppComponent$2 drivingProvider,
      DaggerAppComponent$3 garageProvider,
      DaggerAppComponent$4 liveDongleProvider,
      DaggerAppComponent$5 accountProvider,
      DaggerAppComponent$6 diaxSwitcherProvider,
      DaggerAppComponent$7 tripProvider,
      DaggerAppComponent$8 manualVinStatusProvider,
      DaggerAppComponent$9 errorProvider,
      DaggerAppComponent$10 mileageProvider,
      DaggerAppComponent$11 eventBusProvider,
      Provider trackerProvider,
      DaggerAppComponent$34 documentDataProvider,
      DaggerAppComponent$13 userPreferencesProvider,
      DaggerAppComponent$24 encryptedPreferencesProvider) {
      return new VehicleImageActivity_MembersInjector(
          syncManagerProvider,
          drivingProvider,
          garageProvider,
          liveDongleProvider,
          accountProvider,
          diaxSwitcherProvider,
          tripProvider,
          manualVinStatusProvider,
          errorProvider,
          mileageProvider,
          eventBusProvider,
          trackerProvider,
          documentDataProvider,
          userPreferencesProvider,
          encryptedPreferencesProvider);
  }
}
