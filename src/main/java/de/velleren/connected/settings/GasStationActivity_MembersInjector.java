package de.velleren.connected.settings;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.utils.webview.Endpoint_Factory;

import javax.inject.Provider;

/**
 * Fills a GasStationActivity's injected fields from thirteen providers. Instances are built only
 * through create, which takes the providers in a fixed positional order.
 */
public final class GasStationActivity_MembersInjector implements MembersInjector<GasStationActivity> {
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final DaggerAppComponent$5 accountManagerProvider;
    private final DaggerAppComponent$2 drivingManagerProvider;
    private final DaggerAppComponent$6 diaxSwitcherProvider;
    private final DaggerAppComponent$11 eventBusProvider;
    private final DaggerAppComponent$9 errorManagerProvider;
    private final DaggerAppComponent$3 garageManagerProvider;
    private final DaggerAppComponent$1 syncManagerProvider;
    private final DaggerAppComponent$10 mileageManagerProvider;
    private final DaggerAppComponent$4 liveDongleManagerProvider;
    private final DaggerAppComponent$7 tripManagerProvider;
    private final DaggerAppComponent$8 manualVinStatusProvider;
    private final Endpoint_Factory endpointProvider;

    /**
     * Parameter order differs from field declaration order. Each argument is matched to its field
     * by name here, so reordering fields is harmless but reordering parameters is not.
     */
    private GasStationActivity_MembersInjector(DaggerAppComponent$1 syncManagerProvider, DaggerAppComponent$2 drivingProvider, DaggerAppComponent$3 garageProvider, DaggerAppComponent$4 liveDongleProvider, DaggerAppComponent$5 accountProvider, DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripProvider, DaggerAppComponent$8 manualVinStatusProvider, DaggerAppComponent$9 errorProvider, DaggerAppComponent$10 mileageProvider, DaggerAppComponent$11 eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Endpoint_Factory endpointProvider) {
        // Asserts only run when assertions are enabled. Otherwise a null provider is stored
        // silently and fails later, on first use in injectMembers.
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
     * Callers must pass providers in this exact order (sync, driving, garage, live dongle,
     * account, diax switcher, trip, manual VIN status, error, mileage, event bus, tracker,
     * endpoint). Most share the same numbered provider types, so the compiler cannot catch a swap.
     */
    public static GasStationActivity_MembersInjector create(DaggerAppComponent$1 syncManagerProvider, DaggerAppComponent$2 drivingManagerProvider, DaggerAppComponent$3 garageManagerProvider, DaggerAppComponent$4 liveDongleManagerProvider, DaggerAppComponent$5 accountManagerProvider, DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripManagerProvider, DaggerAppComponent$8 manualVinStatusProvider, DaggerAppComponent$9 errorManagerProvider, DaggerAppComponent$10 mileageManagerProvider, DaggerAppComponent$11 eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Endpoint_Factory endpointProvider) {
        return new GasStationActivity_MembersInjector(syncManagerProvider, drivingManagerProvider, garageManagerProvider, liveDongleManagerProvider, accountManagerProvider, diaxSwitcherProvider, tripManagerProvider, manualVinStatusProvider, errorManagerProvider, mileageManagerProvider, eventBusProvider, trackerProvider, endpointProvider);
    }

    @Override
    public final void injectMembers(GasStationActivity instance) {
        // Injecting into null fails fast here instead of with a less clear error partway through
        // the assignments.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // syncManager is wrapped in a lazy handle, so the sync provider is not queried until
            // the activity first calls get on it. Repeated get calls on that handle return one
            // cached instance.
            instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
            // The fields declared on the base activity are filled through the base class's
            // injector helpers, so every subclass injector sets them the same way.
            BaseActivity_MembersInjector.injectDrivingManager(instance, this.drivingManagerProvider);
            BaseActivity_MembersInjector.injectGarageManager(instance, this.garageManagerProvider);
            BaseActivity_MembersInjector.injectLiveDongleManager(instance, this.liveDongleManagerProvider);
            BaseActivity_MembersInjector.injectAccountManager(instance, this.accountManagerProvider);
            BaseActivity_MembersInjector.injectDiaxSwitcher(instance, this.diaxSwitcherProvider);
            BaseActivity_MembersInjector.injectTripManager(instance, this.tripManagerProvider);
            BaseActivity_MembersInjector.injectManualVinStatus(instance, this.manualVinStatusProvider);
            BaseActivity_MembersInjector.injectErrorManager(instance, this.errorManagerProvider);
            BaseActivity_MembersInjector.injectMileageManager(instance, this.mileageManagerProvider);
            BaseActivity_MembersInjector.injectEventBus(instance, this.eventBusProvider);
            BaseActivity_MembersInjector.injectTracker(instance, this.trackerProvider);
            // The endpoint is resolved eagerly, once per injection, unlike syncManager.
            instance.endpoint = this.endpointProvider.get();
        }
    }

}
