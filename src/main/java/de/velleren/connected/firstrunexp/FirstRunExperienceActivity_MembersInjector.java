package de.velleren.connected.firstrunexp;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * Fills the injected members of FirstRunExperienceActivity. syncManager is set directly and all
 * other members go through BaseActivity_MembersInjector. Each provider is only stored here and
 * first used when injectMembers runs.
 */
public final class FirstRunExperienceActivity_MembersInjector
        implements MembersInjector<FirstRunExperienceActivity> {
    private final DaggerAppComponent$1 syncManagerProvider;

    private final DaggerAppComponent$2 drivingProvider;

    private final DaggerAppComponent$3 garageProvider;

    private final DaggerAppComponent$4 liveDongleProvider;

    private final DaggerAppComponent$5 accountProvider;

    private final DaggerAppComponent$6 diaxSwitcherProvider;

    private final DaggerAppComponent$7 tripProvider;

    private final DaggerAppComponent$8 manualVinStatusProvider;

    private final DaggerAppComponent$9 errorProvider;

    private final DaggerAppComponent$10 mileageProvider;

    private final DaggerAppComponent$11 eventBusProvider;

    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

    /**
     * Private, so instances come only from create. The parameter order here and in create must
     * match each other.
     */
    private FirstRunExperienceActivity_MembersInjector(
            DaggerAppComponent$1 syncManagerProvider,
            DaggerAppComponent$2 drivingProvider,
            DaggerAppComponent$3 garageProvider,
            DaggerAppComponent$4 liveDongleProvider,
            DaggerAppComponent$5 accountProvider,
            DaggerAppComponent$6 diaxSwitcherProvider,
            DaggerAppComponent$7 tripProvider,
            DaggerAppComponent$8 manualVinStatusProvider,
            DaggerAppComponent$9 errorProvider,
            DaggerAppComponent$10 mileageProvider,
            DaggerAppComponent$11 eventBusProvider,
            Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        // These checks run only when assertions are enabled. Otherwise a null provider is stored
        // without complaint.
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

    @Override
    public void injectMembers(FirstRunExperienceActivity instance) {
        // A null target fails at once with a descriptive message, before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // syncManager is the one member assigned here through DoubleCheck. Every other member is
        // handed its stored provider via BaseActivity_MembersInjector.
        instance.syncManager = DoubleCheck.ˏ(syncManagerProvider);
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
    }

    /**
     * This is the only factory. It passes its arguments unchanged, and in the same order, to the
     * private constructor.
     */
    public static FirstRunExperienceActivity_MembersInjector create(
            DaggerAppComponent$1 syncManagerProvider,
            DaggerAppComponent$2 drivingProvider,
            DaggerAppComponent$3 garageProvider,
            DaggerAppComponent$4 liveDongleProvider,
            DaggerAppComponent$5 accountProvider,
            DaggerAppComponent$6 diaxSwitcherProvider,
            DaggerAppComponent$7 tripProvider,
            DaggerAppComponent$8 manualVinStatusProvider,
            DaggerAppComponent$9 errorProvider,
            DaggerAppComponent$10 mileageProvider,
            DaggerAppComponent$11 eventBusProvider,
            Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        return new FirstRunExperienceActivity_MembersInjector(
                syncManagerProvider,
                drivingProvider,
                garageProvider,
                liveDongleProvider,
                accountProvider,
                diaxSwitcherProvider,
                tripProvider,
                manualVinStatusProvider,
                errorProvider,
                mileageProvider,
                eventBusProvider,
                trackerProvider);
    }
}
