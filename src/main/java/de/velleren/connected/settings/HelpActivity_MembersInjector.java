package de.velleren.connected.settings;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * Fills a HelpActivity's injected fields from twelve providers. It is like the gas station
 * injector, but with no endpoint.
 */
public final class HelpActivity_MembersInjector implements MembersInjector<HelpActivity> {
    private final DaggerAppComponent$1 syncManagerProvider;
    private final DaggerAppComponent$2 drivingManagerProvider;
    private final DaggerAppComponent$3 garageManagerProvider;
    private final DaggerAppComponent$4 liveDongleManagerProvider;
    private final DaggerAppComponent$5 accountManagerProvider;
    private final DaggerAppComponent$6 diaxSwitcherProvider;
    private final DaggerAppComponent$7 tripManagerProvider;
    private final DaggerAppComponent$8 manualVinStatusProvider;
    private final DaggerAppComponent$9 errorManagerProvider;
    private final DaggerAppComponent$10 mileageManagerProvider;
    private final DaggerAppComponent$11 eventBusProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

    /**
     * Parameter names differ from field names (drivingProvider fills drivingManagerProvider). Each
     * value is assigned to its field by hand, so keep the pairing when editing.
     */
    private HelpActivity_MembersInjector(DaggerAppComponent$1 syncManagerProvider, DaggerAppComponent$2 drivingProvider, DaggerAppComponent$3 garageProvider, DaggerAppComponent$4 liveDongleProvider, DaggerAppComponent$5 accountProvider, DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripProvider, DaggerAppComponent$8 manualVinStatusProvider, DaggerAppComponent$9 errorProvider, DaggerAppComponent$10 mileageProvider, DaggerAppComponent$11 eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        // These checks take effect only with assertions enabled. Otherwise a null provider is
        // stored and fails later, during injection.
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
    }

    /**
     * The provider order must match the constructor exactly. Several parameters share similar
     * numbered types, so a swap may still compile.
     */
    public static HelpActivity_MembersInjector create(DaggerAppComponent$1 syncManagerProvider, DaggerAppComponent$2 drivingManagerProvider, DaggerAppComponent$3 garageManagerProvider, DaggerAppComponent$4 liveDongleManagerProvider, DaggerAppComponent$5 accountManagerProvider, DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripManagerProvider, DaggerAppComponent$8 manualVinStatusProvider, DaggerAppComponent$9 errorManagerProvider, DaggerAppComponent$10 mileageManagerProvider, DaggerAppComponent$11 eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        return new HelpActivity_MembersInjector(syncManagerProvider, drivingManagerProvider, garageManagerProvider, liveDongleManagerProvider, accountManagerProvider, diaxSwitcherProvider, tripManagerProvider, manualVinStatusProvider, errorManagerProvider, mileageManagerProvider, eventBusProvider, trackerProvider);
    }

    @Override
    public final void injectMembers(HelpActivity instance) {
        // Guards against injecting into null before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Only syncManager is deferred behind a lazy, cached handle. The rest are handed to
            // the base injector helpers.
            instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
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
        }
    }

}
