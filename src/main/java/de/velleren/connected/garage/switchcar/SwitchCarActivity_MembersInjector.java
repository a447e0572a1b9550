package de.velleren.connected.garage.switchcar;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * Fills the BaseActivity fields of a SwitchCarActivity from the app component providers.
 * SwitchCarActivity adds no injected fields of its own here.
 */
public final class SwitchCarActivity_MembersInjector implements MembersInjector {
    private final DaggerAppComponent$5 accountProvider;
    private final DaggerAppComponent$6 diaxSwitcherProvider;
    private final DaggerAppComponent$2 drivingProvider;
    private final DaggerAppComponent$9 errorProvider;
    private final DaggerAppComponent$11 eventBusProvider;
    private final DaggerAppComponent$3 garageProvider;
    private final DaggerAppComponent$4 liveDongleProvider;
    private final DaggerAppComponent$8 manualVinStatusProvider;
    private final DaggerAppComponent$10 mileageProvider;
    private final DaggerAppComponent$1 syncManagerProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final DaggerAppComponent$7 tripProvider;

    @Override
    public final void injectMembers(Object obj) {
        // The cast runs before the null check; casting null succeeds, so the explicit check below
        // is still what rejects a null target.
        BaseActivity baseActivity = (SwitchCarActivity) obj;
        if (baseActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The sync manager is wrapped lazily, so it is created on first use and then reused for
        // that activity.
        baseActivity.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        BaseActivity_MembersInjector.injectDriving(baseActivity, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarage(baseActivity, this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongle(baseActivity, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccount(baseActivity, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(baseActivity, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTrip(baseActivity, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatus(baseActivity, this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectError(baseActivity, this.errorProvider);
        BaseActivity_MembersInjector.injectMileage(baseActivity, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(baseActivity, this.eventBusProvider);
        // The tracker is the only dependency given through a plain Provider instead of a
        // component-specific provider class.
        BaseActivity_MembersInjector.injectTracker(baseActivity, this.trackerProvider);
    }

    /**
     * The assert checks run only when assertions are enabled, so in a normal build null providers
     * are stored without any error.
     */
    private SwitchCarActivity_MembersInjector(DaggerAppComponent$1 syncManagerProvider,
            DaggerAppComponent$2 drivingProvider, DaggerAppComponent$3 garageProvider,
            DaggerAppComponent$4 liveDongleProvider, DaggerAppComponent$5 accountProvider,
            DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripProvider,
            DaggerAppComponent$8 manualVinStatusProvider, DaggerAppComponent$9 errorProvider,
            DaggerAppComponent$10 mileageProvider, DaggerAppComponent$11 eventBusProvider, Provider trackerProvider) {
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
    }

    /**
     * Factory taking the twelve providers in the constructor's order; swapping two of the same
     * type would go unnoticed.
     */
    public static SwitchCarActivity_MembersInjector create(DaggerAppComponent$1 syncManagerProvider,
            DaggerAppComponent$2 drivingProvider, DaggerAppComponent$3 garageProvider,
            DaggerAppComponent$4 liveDongleProvider, DaggerAppComponent$5 accountProvider,
            DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripProvider,
            DaggerAppComponent$8 manualVinStatusProvider, DaggerAppComponent$9 errorProvider,
            DaggerAppComponent$10 mileageProvider, DaggerAppComponent$11 eventBusProvider, Provider trackerProvider) {
        return new SwitchCarActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
    }
}
