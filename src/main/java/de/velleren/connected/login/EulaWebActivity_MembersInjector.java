/*
 * Fills the dependency fields of an EulaWebActivity in one pass. The static create method stores
 * fourteen providers, and injectMembers later reads them in a fixed order: first the fields that
 * BaseActivity_MembersInjector assigns, then the one StoredWebViewActivity_MembersInjector
 * assigns, and last the endpoint declared on EulaWebActivity itself. The injector holds only the
 * providers and not the values they return, so one instance can serve any number of activities,
 * asking the providers again on every injectMembers call.
 */
package de.velleren.connected.login;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import android.content.SharedPreferences;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.api.trip.TripProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.utils.webview.Endpoint;
import de.velleren.connected.utils.webview.Endpoint_Factory;
import de.velleren.connected.webview.StoredWebViewActivity_MembersInjector;

import javax.inject.Provider;

public final class EulaWebActivity_MembersInjector implements MembersInjector {
  /**
   * Not read eagerly by injectMembers; each injected activity gets a new lazy holder around it, so
   * the SyncManager is only requested when that activity first asks for it.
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

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Held as the concrete Endpoint_Factory rather than as a Provider; injectMembers calls its get
   * directly and casts the result to Endpoint before assigning it.
   */
  private final Endpoint_Factory endpointProvider;

  @Override
  public final void injectMembers(Object o) {
    EulaWebActivity instance = (EulaWebActivity) o;
    // Casting null succeeds in Java, so this check after the cast still catches a null argument
    // and reports it with a clear message instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy returns a Lazy that calls syncManagerProvider at most once, on the first
    // get, and then keeps returning that same value, which delays creating the SyncManager until
    // the activity needs it.
    instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // These helpers write the fields declared on BaseActivity, so superclass fields are filled
    // before the fields added further down the hierarchy; the tracker provider reaches them
    // untyped because the constructor accepts it as a raw Provider.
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
    // The shared preferences field sits at the StoredWebViewActivity level, between BaseActivity
    // and EulaWebActivity, so its helper runs after the base fields and before the endpoint.
    StoredWebViewActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider);
    instance.mEndpoint = (Endpoint) endpointProvider.get();
  }

  /**
   * The asserts only run when the JVM has assertions enabled; otherwise a null provider is stored
   * and only fails later, when injectMembers uses it.
   */
  private EulaWebActivity_MembersInjector(Provider<SyncManager> syncManagerProvider,
      Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider,
      Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider,
      Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider,
      Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider,
      Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider,
      Provider trackerProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Endpoint_Factory mEndpointProvider) {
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
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert mEndpointProvider != null;
    this.endpointProvider = mEndpointProvider;
  }

  /**
   * Static entry point that forwards its arguments unchanged, in the constructor's parameter
   * order, and returns a new injector on every call.
   */
  public static EulaWebActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider,
      Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider,
      Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider,
      Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider,
      Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider,
      Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider,
      Provider trackerProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Endpoint_Factory mEndpointProvider) {
    return new EulaWebActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, sharedPreferencesProvider, mEndpointProvider);
  }
}
