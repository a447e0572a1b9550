/*
 * Fills a ReminderEditActivity with its dependencies for Dagger. The static factory stores one
 * javax.inject Provider per dependency, and injectMembers later copies them into the activity. The
 * base activity's fields are filled first through BaseActivity_MembersInjector, which receives the
 * providers as they are. The screen's own reminder and account fields are filled last, with
 * instances fetched from their providers at injection time.
 */
package de.velleren.connected.reminders.edit;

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

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.reminder.ReminderProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * Holds thirteen providers and no instances. The two get() calls in injectMembers run again on
 * every injection, so whether the returned objects are shared between screens depends on how each
 * provider was bound.
 */
public final class ReminderEditActivity_MembersInjector implements MembersInjector<ReminderEditActivity> {
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<DrivingProvider> drivingProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<TripProvider> tripProvider;
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<EventBus> eventBusProvider;
    /**
     * The constructor and create take this one as a raw Provider, so its element type is not
     * checked where it is passed in.
     */
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider<ReminderProvider> reminderProvider;

    /**
     * Private, so instances come only from create. The asserts check arguments only when the JVM
     * runs with assertions enabled; without them a null provider is stored as given.
     */
    private ReminderEditActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider, Provider<ReminderProvider> reminderProvider) {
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
        assert reminderProvider != null;
        this.reminderProvider = reminderProvider;
    }

    @Override
    public final void injectMembers(ReminderEditActivity activity) {
        // A null activity is rejected before any field is touched, so this path never leaves a
        // half-filled target.
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The sync manager goes through DoubleCheck.lazy rather than a direct get, so it is
            // handed over in the wrapped form that call returns instead of as a plain instance.
            activity.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
            // The base activity's dependencies are handed over as Provider objects, not instances.
            // What the base class does with each one is decided in BaseActivity_MembersInjector.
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
            // Unlike the base fields, the screen's own reminder provider is resolved here with
            // get(), so the activity holds a ready instance as soon as injection returns.
            activity.reminderProvider = (ReminderProvider) this.reminderProvider.get();
            // The account provider that was just passed to the base injector is queried again, and
            // its instance is stored in the activity's own accountProvider field.
            activity.accountProvider = (AccountProvider) this.accountProvider.get();
        }
    }

    /**
     * Entry point for building the injector. Arguments go to the private constructor in the same
     * order, and the tracker provider is again accepted as a raw type.
     */
    public static ReminderEditActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider, Provider<ReminderProvider> reminderProvider) {
        return new ReminderEditActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, reminderProvider);
    }
}
