/*
 * Fills a FeedbackFormActivity's injected fields from twelve providers. The inherited BaseActivity
 * fields are set first through BaseActivity_MembersInjector, then this class's own mGarageProvider
 * and mAccountProvider. The garage and account providers each feed two targets, the base class
 * injector and the subclass field, which is why their names join both. Instances are built only
 * through create, which passes its arguments in the same order to the private constructor.
 */
package de.velleren.connected.feedback;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class FeedbackFormActivity_MembersInjector implements MembersInjector<FeedbackFormActivity> {
  private final Provider syncManagerProvider;
  private final Provider drivingProvider;
  private final Provider<GarageProvider> garageProviderAndMGarageProvider;
  private final Provider liveDongleProvider;
  private final Provider<AccountProvider> accountProviderAndMAccountProvider;
  private final Provider diaxSwitcherProvider;
  private final Provider tripProvider;
  private final Provider manualVinStatusProvider;
  private final Provider errorProvider;
  private final Provider mileageProvider;
  private final Provider eventBusProvider;
  private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

  /**
   * The providers are stored as given; the asserts reject null only when Java assertions are
   * enabled at runtime.
   */
  private FeedbackFormActivity_MembersInjector(Provider syncManagerProvider, Provider drivingProvider,
      Provider<GarageProvider> garageProviderAndMGarageProvider, Provider liveDongleProvider,
      Provider<AccountProvider> accountProviderAndMAccountProvider, Provider diaxSwitcherProvider,
      Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider,
      Provider eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
    assert syncManagerProvider != null;
    this.syncManagerProvider = syncManagerProvider;
    assert drivingProvider != null;
    this.drivingProvider = drivingProvider;
    assert garageProviderAndMGarageProvider != null;
    this.garageProviderAndMGarageProvider = garageProviderAndMGarageProvider;
    assert liveDongleProvider != null;
    this.liveDongleProvider = liveDongleProvider;
    assert accountProviderAndMAccountProvider != null;
    this.accountProviderAndMAccountProvider = accountProviderAndMAccountProvider;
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
  public final void injectMembers(FeedbackFormActivity instance) {
    // A null target is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // syncManager receives a Lazy that calls the provider once on its first get and returns that
    // same object afterwards, unlike the subclass fields below, which are resolved immediately.
    instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // The base injector receives the providers themselves; how each one is stored is decided
    // inside BaseActivity_MembersInjector.
    BaseActivity_MembersInjector.injectDrivingProvider(instance, drivingProvider);
    BaseActivity_MembersInjector.injectGarageProvider(instance, garageProviderAndMGarageProvider);
    BaseActivity_MembersInjector.injectLiveDongleProvider(instance, liveDongleProvider);
    BaseActivity_MembersInjector.injectAccountProvider(instance, accountProviderAndMAccountProvider);
    BaseActivity_MembersInjector.injectDiaxSwitcher(instance, diaxSwitcherProvider);
    BaseActivity_MembersInjector.injectTripProvider(instance, tripProvider);
    BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, manualVinStatusProvider);
    BaseActivity_MembersInjector.injectErrorProvider(instance, errorProvider);
    BaseActivity_MembersInjector.injectMileageProvider(instance, mileageProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider);
    // get() runs now, at injection time, so any failure in these providers surfaces during
    // injectMembers. The same Provider objects already passed to the base injector are reused
    // here.
    instance.mGarageProvider = garageProviderAndMGarageProvider.get();
    instance.mAccountProvider = accountProviderAndMAccountProvider.get();
  }

  /**
   * The parameter order must match the constructor's. Several parameters are untyped Providers, so
   * swapping two of them still compiles but injects the wrong objects.
   */
  public static FeedbackFormActivity_MembersInjector create(Provider syncManagerProvider, Provider drivingProvider,
      Provider<GarageProvider> garageProviderAndMGarageProvider, Provider liveDongleProvider,
      Provider<AccountProvider> accountProviderAndMAccountProvider, Provider diaxSwitcherProvider,
      Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider,
      Provider eventBusProvider, Provider trackerProvider) {
    return new FeedbackFormActivity_MembersInjector(syncManagerProvider, drivingProvider,
        garageProviderAndMGarageProvider, liveDongleProvider, accountProviderAndMAccountProvider,
        diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider,
        eventBusProvider, trackerProvider);
  }
}
