/*
 * Dagger members injector for FavoriteServiceActivity, built through create with the providers of
 * the whole class chain. injectMembers fills the object in a fixed order. syncManager gets a lazy
 * wrapper, the BaseActivity fields go through that class's static helpers, and the preferences go
 * through StoredWebViewActivity's helper. The endpoint alone is resolved right away by calling the
 * factory. The injector holds no state beyond these providers, so one instance can inject any
 * number of activities.
 */
package de.velleren.connected.favoriteservice;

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

/**
 * Injects FavoriteServiceActivity: the BaseActivity fields, the stored-preferences field of
 * StoredWebViewActivity, and the endpoint. Each provider passed in is kept for the life of the
 * injector.
 */
public final class FavoriteServiceActivity_MembersInjector implements MembersInjector<FavoriteServiceActivity> {
  private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

  /**
   * Typed as the concrete Endpoint_Factory rather than a Provider; injectMembers calls its get()
   * directly and casts the result to Endpoint.
   */
  private final Endpoint_Factory endpointProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Computed once when the class loads. When assertions are off, the null checks in the
   * constructor are skipped entirely and a null provider is stored without complaint.
   */
  private static boolean assertionsDisabled = !FavoriteServiceActivity_MembersInjector.class.desiredAssertionStatus();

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

  /**
   * Private, so create is the only way in. Parameters come in the same order as in create, and a
   * swap of two same-typed providers would not be caught by the compiler.
   */
  private FavoriteServiceActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Provider<SharedPreferences> sharedPreferencesProvider, Endpoint_Factory endpointProvider) {
    // Throws AssertionError only when assertions are enabled for this class; the same holds for
    // every check below.
    if (!assertionsDisabled && syncManagerProvider == null) {
      throw new AssertionError();
    }
    this.syncManagerProvider = syncManagerProvider;
    if (!assertionsDisabled && drivingProvider == null) {
      throw new AssertionError();
    }
    this.drivingProvider = drivingProvider;
    if (!assertionsDisabled && garageProvider == null) {
      throw new AssertionError();
    }
    this.garageProvider = garageProvider;
    if (!assertionsDisabled && liveDongleProvider == null) {
      throw new AssertionError();
    }
    this.liveDongleProvider = liveDongleProvider;
    if (!assertionsDisabled && accountProvider == null) {
      throw new AssertionError();
    }
    this.accountProvider = accountProvider;
    if (!assertionsDisabled && diaxSwitcherProvider == null) {
      throw new AssertionError();
    }
    this.diaxSwitcherProvider = diaxSwitcherProvider;
    if (!assertionsDisabled && tripProvider == null) {
      throw new AssertionError();
    }
    this.tripProvider = tripProvider;
    if (!assertionsDisabled && manualVinStatusProvider == null) {
      throw new AssertionError();
    }
    this.manualVinStatusProvider = manualVinStatusProvider;
    if (!assertionsDisabled && errorProvider == null) {
      throw new AssertionError();
    }
    this.errorProvider = errorProvider;
    if (!assertionsDisabled && mileageProvider == null) {
      throw new AssertionError();
    }
    this.mileageProvider = mileageProvider;
    if (!assertionsDisabled && eventBusProvider == null) {
      throw new AssertionError();
    }
    this.eventBusProvider = eventBusProvider;
    if (!assertionsDisabled && trackerProvider == null) {
      throw new AssertionError();
    }
    this.trackerProvider = trackerProvider;
    if (!assertionsDisabled && sharedPreferencesProvider == null) {
      throw new AssertionError();
    }
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    if (!assertionsDisabled && endpointProvider == null) {
      throw new AssertionError();
    }
    this.endpointProvider = endpointProvider;
  }

  @Override
  public final void injectMembers(FavoriteServiceActivity instance) {
    // Checked before any field is touched, so a null reference never leaves a partly injected
    // object.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy wraps the provider in a Lazy that asks it once, on the first get(), and
    // reuses that value. A new Lazy is made on every injectMembers call.
    instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // Fields declared on BaseActivity are set through the static helpers of its own injector, each
    // given the provider itself rather than a value.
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
    // The preferences field is declared on StoredWebViewActivity, so it is set through that
    // class's injector helper.
    StoredWebViewActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider);
    // Unlike syncManager, the endpoint is fetched now, at injection time.
    instance.endpoint = (Endpoint) endpointProvider.get();
  }

  /**
   * Takes exactly the constructor's fourteen arguments in the same order and passes them straight
   * through.
   */
  public static FavoriteServiceActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Provider<SharedPreferences> sharedPreferencesProvider, Endpoint_Factory endpointProvider) {
      return new FavoriteServiceActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, sharedPreferencesProvider, endpointProvider);
  }
}
