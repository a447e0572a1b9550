/*
 * Fills the injected fields of a TriplogAddMissingTripNoCarDataActivity from Dagger providers.
 * create takes thirteen providers, and the private constructor stores them. When assertions are
 * enabled for this class, the constructor first checks each of the first twelve for null.
 * injectMembers casts the instance and rejects null. It then hands the base activity's
 * dependencies over, one lazily and eleven through BaseActivity_MembersInjector, and lastly sets
 * the activity's own TriplogProvider. The constructor only stores the providers, so nothing is
 * resolved before injectMembers runs.
 */
package de.velleren.connected.triplog.missing_trips;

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
import com.bosch.CDLSDK.api.triplog.TriplogProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * Injects a TriplogAddMissingTripNoCarDataActivity: the twelve BaseActivity fields, then the
 * activity's own TriplogProvider.
 */
public final class TriplogAddMissingTripNoCarDataActivity_MembersInjector implements MembersInjector {
    /**
     * Holds the negation of the class's desired assertion status: it is false when assertions are
     * enabled, and only then do the constructor's null checks run.
     */
    private static boolean assertionsDisabled = !TriplogAddMissingTripNoCarDataActivity_MembersInjector.class.desiredAssertionStatus();
    /**
     * One Provider per dependency, stored as given and asked for values only during injection.
     */
    private final Provider<AccountProvider> accountProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<DrivingProvider> drivingProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider<TripProvider> tripProvider;
    private final Provider<TriplogProvider> triplogProvider;

    /**
     * Takes Object because the class implements the raw MembersInjector type; the concrete
     * activity type is recovered by the cast below.
     */
    @Override
    public final void injectMembers(Object instance) {
        // A non-TriplogAddMissingTripNoCarDataActivity argument fails here with ClassCastException before the null
        // check. A null passes the cast and is rejected just below.
        BaseActivity activity = (TriplogAddMissingTripNoCarDataActivity) instance;
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy wraps the provider so the sync manager is not fetched at injection
        // time; it is fetched on the first get, and that same instance is returned on later calls.
        activity.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // The other eleven base dependencies are set through BaseActivity_MembersInjector's static
        // helpers, which receive the providers themselves.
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
        ((TriplogAddMissingTripNoCarDataActivity) activity).mTriplogProvider = this.triplogProvider.get();
    }

    /**
     * Private, so instances come only from create, which passes its arguments through in the same
     * order.
     */
    private TriplogAddMissingTripNoCarDataActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Provider<TriplogProvider> triplogProvider) {
        // With assertions disabled, this block and its eleven siblings are skipped, and each
        // provider is stored unchecked.
        if (!assertionsDisabled) {
            if (syncManagerProvider == null) {
                throw new AssertionError();
            }
        }
        // Each provider is stored right after its own check, so with assertions on, construction
        // stops at the first null and no injector is returned.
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
        this.triplogProvider = triplogProvider;
    }

    /**
     * Static entry point in place of the private constructor; it passes all thirteen providers on
     * unchanged.
     */
    public static TriplogAddMissingTripNoCarDataActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Provider<TriplogProvider> triplogProvider) {
        return new TriplogAddMissingTripNoCarDataActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, triplogProvider);
    }
}
