package de.velleren.connected.triplog;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.DrivingProvider2;
import de.velleren.connected.ErrorProvider2;
import de.velleren.connected.EventBusProvider;
import de.velleren.connected.GarageProvider2;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.LiveDongleProvider2;
import de.velleren.connected.AccountProvider2;
import de.velleren.connected.DiaxSwitcherProvider;
import de.velleren.connected.ManualVinStatusProvider2;
import de.velleren.connected.MileageProvider2;
import de.velleren.connected.SyncManagerProvider;
import de.velleren.connected.TripProvider2;

import javax.inject.Provider;

/**
 * Injects a TripEditNoteActivity with twelve fixed dependencies. All of them go to fields declared
 * on BaseActivity, so this class adds nothing specific to the note screen.
 */
public final class TripEditNoteActivity_MembersInjector implements MembersInjector {
    /**
     * Read once when the class loads. The null checks in the constructor only run when the JVM has
     * assertions enabled for this class.
     */
    private static boolean assertionsDisabled = !TripEditNoteActivity_MembersInjector.class.desiredAssertionStatus();
    private final AccountProvider2 accountProvider;
    private final DiaxSwitcherProvider diaxSwitcherProvider;
    private final DrivingProvider2 drivingProvider;
    private final ErrorProvider2 errorProvider;
    private final EventBusProvider eventBusProvider;
    private final GarageProvider2 garageProvider;
    private final LiveDongleProvider2 liveDongleProvider;
    private final ManualVinStatusProvider2 manualVinStatusProvider;
    private final MileageProvider2 mileageProvider;
    private final SyncManagerProvider syncManagerProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final TripProvider2 tripProvider;

    @Override
    public final void injectMembers(Object instance) {
        // A non-TripEditNoteActivity argument fails here with ClassCastException before the null
        // check. A null passes the cast and is rejected just below.
        BaseActivity activity = (TripEditNoteActivity) instance;
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // syncManager is the only field written directly. Every other dependency goes through the
        // BaseActivity_MembersInjector helpers.
        activity.syncManager = DoubleCheck.ˏ(this.syncManagerProvider);
        BaseActivity_MembersInjector.injectDrivingProvider(activity, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(activity, this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(activity, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(activity, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(activity, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(activity, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(activity, this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(activity, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(activity, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(activity, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(activity, this.trackerProvider);
    }

    /**
     * Private; instances come only from create(). Parameter order must match create() and the
     * generated component that calls it.
     */
    private TripEditNoteActivity_MembersInjector(SyncManagerProvider syncManagerProvider, DrivingProvider2 drivingProvider, GarageProvider2 garageProvider, LiveDongleProvider2 liveDongleProvider, AccountProvider2 accountProvider, DiaxSwitcherProvider diaxSwitcherProvider, TripProvider2 tripProvider, ManualVinStatusProvider2 manualVinStatusProvider, ErrorProvider2 errorProvider, MileageProvider2 mileageProvider, EventBusProvider eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        // With assertions disabled, a null provider is stored without complaint and fails later,
        // inside injectMembers.
        if (!assertionsDisabled) {
            if (syncManagerProvider == null) {
                throw new AssertionError();
            }
        }
        this.syncManagerProvider = syncManagerProvider;
        if (!assertionsDisabled) {
            if (drivingProvider == null) {
                throw new AssertionError();
            }
        }
        this.drivingProvider = drivingProvider;
        if (!assertionsDisabled) {
            if (garageProvider == null) {
                throw new AssertionError();
            }
        }
        this.garageProvider = garageProvider;
        if (!assertionsDisabled) {
            if (liveDongleProvider == null) {
                throw new AssertionError();
            }
        }
        this.liveDongleProvider = liveDongleProvider;
        if (!assertionsDisabled) {
            if (accountProvider == null) {
                throw new AssertionError();
            }
        }
        this.accountProvider = accountProvider;
        if (!assertionsDisabled) {
            if (diaxSwitcherProvider == null) {
                throw new AssertionError();
            }
        }
        this.diaxSwitcherProvider = diaxSwitcherProvider;
        if (!assertionsDisabled) {
            if (tripProvider == null) {
                throw new AssertionError();
            }
        }
        this.tripProvider = tripProvider;
        if (!assertionsDisabled) {
            if (manualVinStatusProvider == null) {
                throw new AssertionError();
            }
        }
        this.manualVinStatusProvider = manualVinStatusProvider;
        if (!assertionsDisabled) {
            if (errorProvider == null) {
                throw new AssertionError();
            }
        }
        this.errorProvider = errorProvider;
        if (!assertionsDisabled) {
            if (mileageProvider == null) {
                throw new AssertionError();
            }
        }
        this.mileageProvider = mileageProvider;
        if (!assertionsDisabled) {
            if (eventBusProvider == null) {
                throw new AssertionError();
            }
        }
        this.eventBusProvider = eventBusProvider;
        if (!assertionsDisabled) {
            if (trackerProvider == null) {
                throw new AssertionError();
            }
        }
        this.trackerProvider = trackerProvider;
    }

    /**
     * Sole entry point. Argument order: sync manager first and tracker last, the same order the
     * constructor uses.
     */
    public static TripEditNoteActivity_MembersInjector create(SyncManagerProvider syncManagerProvider, DrivingProvider2 drivingProvider, GarageProvider2 garageProvider, LiveDongleProvider2 liveDongleProvider, AccountProvider2 accountProvider, DiaxSwitcherProvider diaxSwitcherProvider, TripProvider2 tripProvider, ManualVinStatusProvider2 manualVinStatusProvider, ErrorProvider2 errorProvider, MileageProvider2 mileageProvider, EventBusProvider eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        return new TripEditNoteActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
    }
}
