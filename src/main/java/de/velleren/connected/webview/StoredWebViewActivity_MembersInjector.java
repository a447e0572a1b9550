/*
 * Fills the injectable fields of StoredWebViewActivity from thirteen javax.inject providers, which
 * are held from construction through the static create factory. injectMembers wraps the
 * SyncManager provider in DoubleCheck.lazy, so the manager is obtained only on first use and then
 * cached. The inherited activity fields are set through BaseActivity_MembersInjector's static
 * helpers, and sharedPreferences is fetched eagerly. The static injectSharedPreferences sets just
 * that one field from a provider the caller passes in.
 */
package de.velleren.connected.webview;


import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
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

public final class StoredWebViewActivity_MembersInjector
        implements MembersInjector<StoredWebViewActivity> {
    private Provider<SyncManager> syncManagerProvider;
    private Provider<DrivingProvider> drivingProvider;
    private Provider<GarageProvider> garageProvider;
    private Provider<LiveDongleProvider> liveDongleProvider;
    private Provider<AccountProvider> accountProvider;
    private Provider<DiaxSwitcher> diaxSwitcher;
    private Provider<TripProvider> tripProvider;
    private Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private Provider<ErrorProvider> errorProvider;
    private Provider<MileageProvider> mileageProvider;
    private Provider<EventBus> eventBusProvider;
    private Provider<GoogleTagManagerModule.TagTracker> tagTrackerProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * The constructor is private, so instances come only from create. The parameter order must
     * match create's argument order, because each provider is stored by position.
     */
    private StoredWebViewActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcher, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> tagTrackerProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        this.syncManagerProvider = syncManagerProvider;
        this.drivingProvider = drivingProvider;
        this.garageProvider = garageProvider;
        this.liveDongleProvider = liveDongleProvider;
        this.accountProvider = accountProvider;
        this.diaxSwitcher = diaxSwitcher;
        this.tripProvider = tripProvider;
        this.manualVinStatusProvider = manualVinStatusProvider;
        this.errorProvider = errorProvider;
        this.mileageProvider = mileageProvider;
        this.eventBusProvider = eventBusProvider;
        this.tagTrackerProvider = tagTrackerProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static StoredWebViewActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcher, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> tagTrackerProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        return new StoredWebViewActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcher, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, tagTrackerProvider, sharedPreferencesProvider);
    }

    /**
     * The provider is queried on every call, so whether the same SharedPreferences comes back
     * depends on how that provider is scoped.
     */
    public static void injectSharedPreferences(
            StoredWebViewActivity instance, Provider<SharedPreferences> sharedPreferencesProvider) {
        instance.sharedPreferences = (SharedPreferences) sharedPreferencesProvider.get();
    }

    @Override
    public final void injectMembers(StoredWebViewActivity instance) {
        // A null instance fails fast here, before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // DoubleCheck.lazy yields a Lazy that calls the provider once, on first get, and
            // returns that same SyncManager on later calls.
            instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
            // Each helper receives the provider rather than a value and assigns the corresponding
            // field declared on the base activity.
            BaseActivity_MembersInjector.injectDrivingProvider(instance, this.drivingProvider);
            BaseActivity_MembersInjector.injectGarageProvider(instance, this.garageProvider);
            BaseActivity_MembersInjector.injectLiveDongleProvider(instance, this.liveDongleProvider);
            BaseActivity_MembersInjector.injectAccountProvider(instance, this.accountProvider);
            BaseActivity_MembersInjector.injectDiaxSwitcher(instance, this.diaxSwitcher);
            BaseActivity_MembersInjector.injectTripProvider(instance, this.tripProvider);
            BaseActivity_MembersInjector.injectManualVinStatusProvider(
                    instance, this.manualVinStatusProvider);
            BaseActivity_MembersInjector.injectErrorProvider(instance, this.errorProvider);
            BaseActivity_MembersInjector.injectMileageProvider(instance, this.mileageProvider);
            BaseActivity_MembersInjector.injectEventBus(instance, this.eventBusProvider);
            BaseActivity_MembersInjector.injectTracker(instance, this.tagTrackerProvider);
            // Unlike syncManager, this is resolved right away during injection, so the field
            // already holds a value when injectMembers returns.
            instance.sharedPreferences = this.sharedPreferencesProvider.get();
        }
    }
}
