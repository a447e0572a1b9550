/*
 * Fills in the dependencies of a ChangeForgottenPasswordActivity. create() stores twelve
 * providers, and injectMembers() hands each one to the base class's static injectors before
 * setting the activity's own account provider. The account provider is used twice, once through
 * BaseActivity_MembersInjector and once through get() for mAccountProvider. syncManager is wrapped
 * with DoubleCheck.lazy, so it is obtained on first use and then reused. injectMembers must run
 * before the activity touches these fields, in particular before saveChangedPassword reads
 * mAccountProvider.
 */
package de.velleren.connected.login;

import com.bosch.CDLSDK.api.account.AccountProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class ChangeForgottenPasswordActivity_MembersInjector
        implements MembersInjector<ChangeForgottenPasswordActivity> {
  /**
   * Most providers are raw types and are passed on to BaseActivity_MembersInjector without being
   * called here.
   */
  private final Provider drivingProvider;

  private final Provider garageProvider;

  private final Provider liveDongleProvider;

  private final Provider mileageProvider;

  private final Provider errorProvider;

  private final Provider tripProvider;

  private final Provider diaxSwitcherProvider;

  private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

  /**
   * Shared by the base class's account field and by mAccountProvider.
   */
  private final Provider<AccountProvider> accountProviderAndMAccountProvider;

  private final Provider syncManagerProvider;

  private final Provider manualVinStatusProvider;

  private final Provider eventBusProvider;

  /**
   * The parameter order differs from the field order, so create() must pass its arguments in this
   * constructor's order.
   */
  private ChangeForgottenPasswordActivity_MembersInjector(
      Provider syncManagerProvider,
      Provider drivingProviderProvider,
      Provider garageProviderProvider,
      Provider liveDongleProviderProvider,
      Provider<AccountProvider> accountProviderProvider,
      Provider diaxSwitcherProviderProvider,
      Provider tripProviderProvider,
      Provider manualVinStatusProviderProvider,
      Provider errorProviderProvider,
      Provider mileageProviderProvider,
      Provider eventBusProvider,
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is stored
    // without any check.
    assert syncManagerProvider != null;
    this.syncManagerProvider = syncManagerProvider;
    assert drivingProviderProvider != null;
    this.drivingProvider = drivingProviderProvider;
    assert garageProviderProvider != null;
    this.garageProvider = garageProviderProvider;
    assert liveDongleProviderProvider != null;
    this.liveDongleProvider = liveDongleProviderProvider;
    assert accountProviderProvider != null;
    this.accountProviderAndMAccountProvider = accountProviderProvider;
    assert diaxSwitcherProviderProvider != null;
    this.diaxSwitcherProvider = diaxSwitcherProviderProvider;
    assert tripProviderProvider != null;
    this.tripProvider = tripProviderProvider;
    assert manualVinStatusProviderProvider != null;
    this.manualVinStatusProvider = manualVinStatusProviderProvider;
    assert errorProviderProvider != null;
    this.errorProvider = errorProviderProvider;
    assert mileageProviderProvider != null;
    this.mileageProvider = mileageProviderProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(ChangeForgottenPasswordActivity instance) {
    // A null activity is rejected before any field is assigned, so a partial injection cannot
    // happen.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The Lazy wrapper obtains the sync manager on its first get() and returns the same instance
    // afterwards.
    instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
    BaseActivity_MembersInjector.injectDrivingProvider(instance, drivingProvider);
    BaseActivity_MembersInjector.injectGarageProvider(instance, garageProvider);
    BaseActivity_MembersInjector.injectLiveDongleProvider(instance, liveDongleProvider);
    BaseActivity_MembersInjector.injectAccountProvider(instance, accountProviderAndMAccountProvider);
    BaseActivity_MembersInjector.injectDiaxSwitcher(instance, diaxSwitcherProvider);
    BaseActivity_MembersInjector.injectTripProvider(instance, tripProvider);
    BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, manualVinStatusProvider);
    BaseActivity_MembersInjector.injectErrorProvider(instance, errorProvider);
    BaseActivity_MembersInjector.injectMileageProvider(instance, mileageProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider);
    // This runs last and calls get() here, so the field holds an instance rather than a provider.
    instance.mAccountProvider = accountProviderAndMAccountProvider.get();
  }

  /**
   * Static factory that passes its arguments through in the same order.
   */
  public static ChangeForgottenPasswordActivity_MembersInjector create(
      Provider syncManagerProvider,
      Provider drivingProviderProvider,
      Provider garageProviderProvider,
      Provider liveDongleProviderProvider,
      Provider<AccountProvider> accountProviderProvider,
      Provider diaxSwitcherProviderProvider,
      Provider tripProviderProvider,
      Provider manualVinStatusProviderProvider,
      Provider errorProviderProvider,
      Provider mileageProviderProvider,
      Provider eventBusProvider,
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
    return new ChangeForgottenPasswordActivity_MembersInjector(
        syncManagerProvider, 
        drivingProviderProvider, 
        garageProviderProvider, 
        liveDongleProviderProvider, 
        accountProviderProvider, 
        diaxSwitcherProviderProvider, 
        tripProviderProvider, 
        manualVinStatusProviderProvider, 
        errorProviderProvider, 
        mileageProviderProvider, 
        eventBusProvider, 
        trackerProvider);
  }
}
