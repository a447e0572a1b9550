/*
 * Fills the injectable fields of an AboutUsActivity from sixteen providers stored at construction.
 * injectMembers first sets the fields of the base activity classes, through static helpers of
 * BaseActivity_MembersInjector and StoredWebViewActivity_MembersInjector. It then sets the three
 * fields AboutUsActivity declares itself. The sync manager is wrapped for lazy lookup, the
 * base-class helpers receive Provider objects, and the activity's own fields are resolved once, at
 * injection time.
 */
package de.velleren.connected.settings;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.utils.webview.Endpoint_Factory;
import de.velleren.connected.webview.StoredWebViewActivity_MembersInjector;
import de.velleren.connected.webview.offline.HtmlDownloaderManager;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AboutUsActivity_MembersInjector implements MembersInjector<AboutUsActivity> {
    /**
     * Most of these are raw Provider types, so nothing here checks what they supply; only
     * trackerProvider, networkClientProvider and imprintsDownloaderProvider carry a type argument.
     */
    private final Provider syncManagerProvider;
    private final Provider drivingProvider;
    private final Provider garageProvider;
    private final Provider liveDongleProvider;
    private final Provider accountProvider;
    private final Provider diaxSwitcherProvider;
    private final Provider tripProvider;
    private final Provider manualVinStatusProvider;
    private final Provider errorProvider;
    private final Provider mileageProvider;
    private final Provider eventBusProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider sharedPreferencesProvider;
    /**
     * A concrete Endpoint_Factory rather than a Provider; its get() supplies the Endpoint.
     */
    private final Endpoint_Factory endpointProvider;
    private final Provider<OkHttpClient> networkClientProvider;
    private final Provider<HtmlDownloaderManager> imprintsDownloaderProvider;

    /**
     * Each assert runs only when assertions are enabled at runtime; otherwise a null provider is
     * stored unchecked.
     */
    private AboutUsActivity_MembersInjector(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider, Provider sharedPreferencesProvider, Endpoint_Factory endpointProvider, Provider networkClientProvider, Provider imprintsDownloaderProvider) {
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
        assert endpointProvider != null;
        this.endpointProvider = endpointProvider;
        assert networkClientProvider != null;
        this.networkClientProvider = networkClientProvider;
        assert imprintsDownloaderProvider != null;
        this.imprintsDownloaderProvider = imprintsDownloaderProvider;
    }

    /**
     * Arguments must come in the constructor's order, because most share the raw Provider type and
     * the compiler would not catch a swap.
     */
    public static AboutUsActivity_MembersInjector create(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider, Provider sharedPreferencesProvider, Endpoint_Factory endpointProvider, Provider networkClientProvider, Provider imprintsDownloaderProvider) {
        return new AboutUsActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, sharedPreferencesProvider, endpointProvider, networkClientProvider, imprintsDownloaderProvider);
    }

    @Override
    public final void injectMembers(AboutUsActivity instance) {
        // A null target is rejected before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // DoubleCheck.lazy wraps the provider, so the sync manager is obtained only on the
            // first get() and the same instance is returned afterwards.
            instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
            // The base-class helpers are passed the Provider objects themselves, not resolved
            // values; BaseActivity's fields are set before StoredWebViewActivity's shared
            // preferences.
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
            StoredWebViewActivity_MembersInjector.injectSharedPreferences(instance, this.sharedPreferencesProvider);
            // The activity's own fields come last and are resolved right here, so each injection
            // obtains its Endpoint, OkHttpClient and HtmlDownloaderManager now rather than on
            // first use.
            instance.endpoint = this.endpointProvider.get();
            instance.networkClient = this.networkClientProvider.get();
            instance.imprintsDownloader = this.imprintsDownloaderProvider.get();
        }
    }
}
