/*
 * Injects a WorkshopActivity's dependencies from the fourteen providers handed to create.
 * injectMembers first sets syncManager and the BaseActivity fields, then the StoredWebViewActivity
 * shared preferences, then the activity's own sharedPreferences, accountProvider and mEndpoint
 * fields, so superclass state is set before subclass fields. The account and shared-preference
 * providers each feed both a superclass and a subclass field.
 */
package de.velleren.connected.workshop;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.utils.webview.Endpoint;
import de.velleren.connected.utils.webview.Endpoint_Factory;
import de.velleren.connected.webview.StoredWebViewActivity_MembersInjector;

import javax.inject.Provider;

public final class WorkshopActivity_MembersInjector implements MembersInjector {
    /**
     * Kept typed so get returns an AccountProvider without a cast, unlike the raw providers below.
     */
    private final Provider<AccountProvider> accountProvider;
    private final Provider diaxSwitcherProvider;
    private final Provider drivingProvider;
    private final Provider errorProvider;
    private final Provider eventBusProvider;
    private final Provider garageProvider;
    private final Provider liveDongleProvider;
    private final Provider manualVinStatusProvider;
    /**
     * Held as the concrete Endpoint_Factory rather than a Provider; its result is cast to Endpoint
     * when injected.
     */
    private final Endpoint_Factory mEndpointProvider;
    private final Provider mileageProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider syncManagerProvider;
    private final Provider tripProvider;

    /**
     * Takes Object, so passing anything but a WorkshopActivity throws ClassCastException; null
     * passes the cast and is rejected by the explicit check below.
     */
    @Override
    public final void injectMembers(Object obj) {
        WorkshopActivity workshopActivity = (WorkshopActivity) obj;
        if (workshopActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy wraps the provider so it is not called during injection; the first get
        // calls it and later gets reuse that value.
        workshopActivity.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Each helper receives the provider itself rather than a value.
        BaseActivity_MembersInjector.injectDrivingProvider(workshopActivity, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(workshopActivity, this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(workshopActivity, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(workshopActivity, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(workshopActivity, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(workshopActivity, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(workshopActivity, this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(workshopActivity, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(workshopActivity, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(workshopActivity, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(workshopActivity, this.trackerProvider);
        // Hands the provider to StoredWebViewActivity_MembersInjector after all base-class fields
        // are set.
        StoredWebViewActivity_MembersInjector.injectSharedPreferences(workshopActivity, this.sharedPreferencesProvider);
        // Calls get here even though the same provider was just handed to the superclass injector,
        // so this field holds its own lookup; whether both see one instance depends on the
        // provider's scope.
        workshopActivity.sharedPreferences = this.sharedPreferencesProvider.get();
        // accountProvider serves twice too: passed as a provider to the base injector above and
        // resolved with get here.
        workshopActivity.accountProvider = this.accountProvider.get();
        workshopActivity.mEndpoint = (Endpoint) this.mEndpointProvider.get();
    }

    /**
     * Stores every provider; the asserts only run when Java assertions are enabled, otherwise a
     * null is stored as is.
     */
    private WorkshopActivity_MembersInjector(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider<AccountProvider> accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Provider<SharedPreferences> sharedPreferencesProvider, Endpoint_Factory mEndpointProvider) {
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
        this.mEndpointProvider = mEndpointProvider;
    }

    /**
     * Only way to construct the injector, since the constructor is private; arguments go through
     * in the same order.
     */
    public static WorkshopActivity_MembersInjector create(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider<AccountProvider> accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Provider<SharedPreferences> sharedPreferencesProvider, Endpoint_Factory mEndpointProvider) {
        return new WorkshopActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, sharedPreferencesProvider, mEndpointProvider);
    }
}
