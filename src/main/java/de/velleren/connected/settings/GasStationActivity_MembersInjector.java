/*
 * Fills a GasStationActivity's dependencies from thirteen providers captured once when the
 * injector is built. Callers get an instance through create, then call injectMembers on each
 * activity. Every call reuses the same providers, so whether a dependency is shared or fresh
 * depends on how its provider was built. Eleven providers go to the BaseActivity_MembersInjector
 * helpers and the sync manager is wrapped lazily. Only the endpoint factory is resolved at once,
 * so the endpoint is the one dependency the activity holds as a concrete value when injection
 * finishes.
 */
package de.velleren.connected.settings;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.api.trip.TripProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.utils.webview.Endpoint_Factory;

import javax.inject.Provider;

public final class GasStationActivity_MembersInjector implements MembersInjector<GasStationActivity> {
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider<AccountProvider> accountManagerProvider;
    private final Provider<DrivingProvider> drivingManagerProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<ErrorProvider> errorManagerProvider;
    private final Provider<GarageProvider> garageManagerProvider;
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<MileageProvider> mileageManagerProvider;
    private final Provider<LiveDongleProvider> liveDongleManagerProvider;
    private final Provider<TripProvider> tripManagerProvider;
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    /**
     * Held as the concrete Endpoint_Factory rather than a Provider, but only its get method is
     * used, in injectMembers.
     */
    private final Endpoint_Factory endpointProvider;

    /**
     * Parameter order follows create, not the field declarations. Every parameter has a distinct
     * type, so passing arguments in the wrong order fails to compile instead of wiring the wrong
     * dependency.
     */
    private GasStationActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Endpoint_Factory endpointProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // stored without complaint and only fails later, when injectMembers or a lazy lookup calls
        // it.
        assert syncManagerProvider != null;
        this.syncManagerProvider = syncManagerProvider;
        assert drivingProvider != null;
        this.drivingManagerProvider = drivingProvider;
        assert garageProvider != null;
        this.garageManagerProvider = garageProvider;
        assert liveDongleProvider != null;
        this.liveDongleManagerProvider = liveDongleProvider;
        assert accountProvider != null;
        this.accountManagerProvider = accountProvider;
        assert diaxSwitcherProvider != null;
        this.diaxSwitcherProvider = diaxSwitcherProvider;
        assert tripProvider != null;
        this.tripManagerProvider = tripProvider;
        assert manualVinStatusProvider != null;
        this.manualVinStatusProvider = manualVinStatusProvider;
        assert errorProvider != null;
        this.errorManagerProvider = errorProvider;
        assert mileageProvider != null;
        this.mileageManagerProvider = mileageProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert endpointProvider != null;
        this.endpointProvider = endpointProvider;
    }

    /**
     * The only way to get an instance: it forwards its arguments unchanged, in the same order, to
     * the private constructor.
     */
    public static GasStationActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingManagerProvider, Provider<GarageProvider> garageManagerProvider, Provider<LiveDongleProvider> liveDongleManagerProvider, Provider<AccountProvider> accountManagerProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripManagerProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorManagerProvider, Provider<MileageProvider> mileageManagerProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Endpoint_Factory endpointProvider) {
        return new GasStationActivity_MembersInjector(syncManagerProvider, drivingManagerProvider, garageManagerProvider, liveDongleManagerProvider, accountManagerProvider, diaxSwitcherProvider, tripManagerProvider, manualVinStatusProvider, errorManagerProvider, mileageManagerProvider, eventBusProvider, trackerProvider, endpointProvider);
    }

    @Override
    public final void injectMembers(GasStationActivity instance) {
        // A null activity is rejected before any field is written, so a failed call never leaves
        // an instance half-filled.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // DoubleCheck.lazy wraps the provider, so no SyncManager is requested here. The first
            // get on the resulting Lazy asks the provider once, and later calls return that cached
            // instance, with the lookup guarded against concurrent callers.
            instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
            // The base-class fields are filled through shared helpers that receive the providers
            // themselves, so those helpers decide what is resolved and when. Adding a base-class
            // dependency means adding a provider field, a constructor parameter, a create
            // parameter and a call here.
            BaseActivity_MembersInjector.injectDrivingProvider(instance, this.drivingManagerProvider);
            BaseActivity_MembersInjector.injectGarageProvider(instance, this.garageManagerProvider);
            BaseActivity_MembersInjector.injectLiveDongleProvider(instance, this.liveDongleManagerProvider);
            BaseActivity_MembersInjector.injectAccountProvider(instance, this.accountManagerProvider);
            BaseActivity_MembersInjector.injectDiaxSwitcher(instance, this.diaxSwitcherProvider);
            BaseActivity_MembersInjector.injectTripProvider(instance, this.tripManagerProvider);
            BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, this.manualVinStatusProvider);
            BaseActivity_MembersInjector.injectErrorProvider(instance, this.errorManagerProvider);
            BaseActivity_MembersInjector.injectMileageProvider(instance, this.mileageManagerProvider);
            BaseActivity_MembersInjector.injectEventBus(instance, this.eventBusProvider);
            BaseActivity_MembersInjector.injectTracker(instance, this.trackerProvider);
            // Unlike the other dependencies, the endpoint is obtained right now. Each
            // injectMembers call asks the factory again, and the activity keeps whatever that call
            // returned.
            instance.endpoint = this.endpointProvider.get();
        }
    }

}
