/*
 * Fills the injectable fields of a DataPrivacyActivity from fourteen providers stored at
 * construction. injectMembers sets the base activity fields through helpers of
 * BaseActivity_MembersInjector and StoredWebViewActivity_MembersInjector, then endpoint, the only
 * field the activity declares itself. It has the same shape as the about-us injector, without the
 * network client and downloader providers.
 */
package de.velleren.connected.settings;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.utils.webview.Endpoint_Factory;
import de.velleren.connected.webview.StoredWebViewActivity_MembersInjector;

import javax.inject.Provider;

public final class DataPrivacyActivity_MembersInjector implements MembersInjector<DataPrivacyActivity> {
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
    /**
     * The only typed Provider field; the others are raw.
     */
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider sharedPreferencesProvider;
    /**
     * Endpoint_Factory is used directly, and its get() produces the Endpoint.
     */
    private final Endpoint_Factory endpointProvider;

    /**
     * The asserts check nothing unless assertions are enabled at runtime, in which case a null
     * argument raises AssertionError.
     */
    private DataPrivacyActivity_MembersInjector(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider, Provider sharedPreferencesProvider, Endpoint_Factory endpointProvider) {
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
    }

    /**
     * Argument order must match the constructor's; thirteen raw Provider parameters sit side by
     * side, so the compiler would not flag a swap.
     */
    public static DataPrivacyActivity_MembersInjector create(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider, Provider sharedPreferencesProvider, Endpoint_Factory endpointProvider) {
        return new DataPrivacyActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, sharedPreferencesProvider, endpointProvider);
    }

    @Override
    public final void injectMembers(DataPrivacyActivity instance) {
        // Throws NullPointerException with a message before any assignment, so a null target is
        // never half-injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Lazy wrapper: the sync manager is fetched on the first get() and reused after that.
            instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
            // Each helper receives the Provider itself; the BaseActivity fields are set before
            // StoredWebViewActivity's shared preferences.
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
            // Resolved here once; onCreate reads the privacy-policy address from this instance, so
            // injection must run before that read.
            instance.endpoint = this.endpointProvider.get();

        }
    }

}
