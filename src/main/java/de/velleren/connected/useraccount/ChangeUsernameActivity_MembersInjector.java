package de.velleren.connected.useraccount;

import com.bosch.CDLSDK.api.account.AccountProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * Injects the dependencies declared on BaseActivity plus this activity's own mAccountProvider. The
 * twelve providers are fixed at creation and reused for every injected instance.
 */
public final class ChangeUsernameActivity_MembersInjector implements MembersInjector<ChangeUsernameActivity> {
  private final DaggerAppComponent$1 syncManagerProvider;

  private final DaggerAppComponent$2 drivingProvider;

  private final DaggerAppComponent$3 garageProvider;

  private final DaggerAppComponent$4 liveDongleProvider;

  private final DaggerAppComponent$5 accountProviderProvider;

  private final DaggerAppComponent$6 diaxSwitcherProvider;

  private final DaggerAppComponent$7 tripProvider;

  private final DaggerAppComponent$8 manualVinStatusProvider;

  private final DaggerAppComponent$9 errorProvider;

  private final DaggerAppComponent$10 mileageProvider;

  private final DaggerAppComponent$11 eventBusProvider;

  private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

  /**
   * Every provider must be non-null. With assertions disabled, as is usual on Android, a null
   * slips through here and fails later when it is first used.
   */
  private ChangeUsernameActivity_MembersInjector(DaggerAppComponent$1 syncManagerProvider, DaggerAppComponent$2 drivingProvider, DaggerAppComponent$3 garageProvider, DaggerAppComponent$4 liveDongleProvider, DaggerAppComponent$5 accountProviderAndMAccountProvider, DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripProvider, DaggerAppComponent$8 manualVinStatusProvider, DaggerAppComponent$9 errorProvider, DaggerAppComponent$10 mileageProvider, DaggerAppComponent$11 eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {  
    assert syncManagerProvider != null;
    this.syncManagerProvider = syncManagerProvider;
    assert drivingProvider != null;
    this.drivingProvider = drivingProvider;
    assert garageProvider != null;
    this.garageProvider = garageProvider;
    assert liveDongleProvider != null;
    this.liveDongleProvider = liveDongleProvider;
    // A single provider serves both the base class accountProvider and this class's
    // mAccountProvider.
    assert accountProviderAndMAccountProvider != null;
    this.accountProviderProvider = accountProviderAndMAccountProvider;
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

  @Override
  public final void injectMembers(ChangeUsernameActivity instance) {
    // Fails fast with a clear message instead of a bare NullPointerException on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy defers creating syncManager until first use and caches that single value
    // for this instance.
    instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // Base class fields are set through BaseActivity_MembersInjector, so the field rules of the
    // superclass stay in one place.
    BaseActivity_MembersInjector.injectDrivingProvider(instance, drivingProvider);
    BaseActivity_MembersInjector.injectGarageProvider(instance, garageProvider);
    BaseActivity_MembersInjector.injectLiveDongleProvider(instance, liveDongleProvider);
    BaseActivity_MembersInjector.injectAccountProvider(instance, accountProviderProvider);
    BaseActivity_MembersInjector.injectDiaxSwitcher(instance, diaxSwitcherProvider);
    BaseActivity_MembersInjector.injectTripProvider(instance, tripProvider);
    BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, manualVinStatusProvider);
    BaseActivity_MembersInjector.injectErrorProvider(instance, errorProvider);
    BaseActivity_MembersInjector.injectMileageProvider(instance, mileageProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider);
    // This field gets the provided object itself, resolved now, while the base class receives the
    // provider. Injection must run before onCreate reads this field.
    instance.mAccountProvider = (AccountProvider) accountProviderProvider.get();
  }

  /**
   * Static factory used by the component; it takes the same providers as the constructor, in the
   * same order.
   */
  public static ChangeUsernameActivity_MembersInjector create(DaggerAppComponent$1 syncManagerProvider, DaggerAppComponent$2 drivingProvider, DaggerAppComponent$3 garageProvider, DaggerAppComponent$4 liveDongleProvider, DaggerAppComponent$5 accountProviderProvider, DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripProvider, DaggerAppComponent$8 manualVinStatusProvider, DaggerAppComponent$9 errorProvider, DaggerAppComponent$10 mileageProvider, DaggerAppComponent$11 eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {  
      return new ChangeUsernameActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProviderProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
  }
}
