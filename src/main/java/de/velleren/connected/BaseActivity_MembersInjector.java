/*
 * Fills the dependency fields of a BaseActivity from twelve Provider objects. create passes the
 * providers to the private constructor, which checks each one for null when assertions are enabled
 * and then stores it. injectMembers writes all twelve fields of a given activity. It takes eleven
 * values from get() at once and wraps the sync manager provider in a lazy handle. The static
 * inject helpers each set one field from a provider passed in, without using the stored providers.
 */
package de.velleren.connected;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    /**
     * Computed once when the class initializes, and true when assertions are off for this class.
     * The constructor's null checks run only under -ea. Without it, a null provider is stored, and
     * the NullPointerException appears on the first injectMembers call that uses it.
     */
    private static boolean assertionsDisabled = !BaseActivity_MembersInjector.class.desiredAssertionStatus();
    /**
     * This is the only provider that injectMembers does not call get() on during injection. It is
     * wrapped by DoubleCheck.lazy instead, so its get() runs on the first use of the handle.
     */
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
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

    /**
     * Private, so instances come only from create. Each parameter is checked and stored in
     * declaration order, and the fields are final, so the providers never change after
     * construction.
     */
    private BaseActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        if (!assertionsDisabled && syncManagerProvider == null) {
            throw new AssertionError();
        }
        this.syncManagerProvider = syncManagerProvider;
        if (!assertionsDisabled && drivingProvider == null) {
            throw new AssertionError();
        }
        this.drivingProvider = drivingProvider;
        if (!assertionsDisabled && garageProvider == null) {
            throw new AssertionError();
        }
        this.garageProvider = garageProvider;
        if (!assertionsDisabled && liveDongleProvider == null) {
            throw new AssertionError();
        }
        this.liveDongleProvider = liveDongleProvider;
        if (!assertionsDisabled && accountProvider == null) {
            throw new AssertionError();
        }
        this.accountProvider = accountProvider;
        if (!assertionsDisabled && diaxSwitcherProvider == null) {
            throw new AssertionError();
        }
        this.diaxSwitcherProvider = diaxSwitcherProvider;
        if (!assertionsDisabled && tripProvider == null) {
            throw new AssertionError();
        }
        this.tripProvider = tripProvider;
        if (!assertionsDisabled && manualVinStatusProvider == null) {
            throw new AssertionError();
        }
        this.manualVinStatusProvider = manualVinStatusProvider;
        if (!assertionsDisabled && errorProvider == null) {
            throw new AssertionError();
        }
        this.errorProvider = errorProvider;
        if (!assertionsDisabled && mileageProvider == null) {
            throw new AssertionError();
        }
        this.mileageProvider = mileageProvider;
        if (!assertionsDisabled && eventBusProvider == null) {
            throw new AssertionError();
        }
        this.eventBusProvider = eventBusProvider;
        if (!assertionsDisabled && trackerProvider == null) {
            throw new AssertionError();
        }
        this.trackerProvider = trackerProvider;
    }

    @Override
    public final void injectMembers(BaseActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy returns a handle that calls the provider's get() once, on the first
        // access, and caches the result for that handle. The activity thus gets a SyncManager only
        // when it first uses one.
        instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Each of these get() calls runs once per injected activity. Whether two activities
        // receive the same instance depends on how the provider is bound, not on this class.
        instance.drivingProvider = this.drivingProvider.get();
        instance.garageProvider = this.garageProvider.get();
        instance.liveDongleProvider = this.liveDongleProvider.get();
        instance.accountProvider = this.accountProvider.get();
        instance.diaxSwitcher = this.diaxSwitcherProvider.get();
        instance.tripProvider = this.tripProvider.get();
        instance.manualVinStatusProvider = this.manualVinStatusProvider.get();
        instance.errorProvider = this.errorProvider.get();
        instance.mileageProvider = this.mileageProvider.get();
        instance.eventBus = this.eventBusProvider.get();
        instance.tracker = this.trackerProvider.get();
    }

    /**
     * The twelve Provider parameters each have a different type argument. Passing two of them in
     * swapped order is a compile error rather than a wrong wiring.
     */
    public static BaseActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        return new BaseActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
    }

    /**
     * Sets only drivingProvider from one get() on the provider passed in. Unlike injectMembers
     * there is no explicit null check, so a null instance fails on the field write.
     */
    public static void injectDrivingProvider(BaseActivity instance, Provider<DrivingProvider> drivingProvider) {
        instance.drivingProvider = drivingProvider.get();
    }

    public static void injectGarageProvider(BaseActivity instance, Provider<GarageProvider> garageProvider) {
        instance.garageProvider = garageProvider.get();
    }

    public static void injectLiveDongleProvider(BaseActivity instance, Provider<LiveDongleProvider> liveDongleProvider) {
        instance.liveDongleProvider = liveDongleProvider.get();
    }

    public static void injectAccountProvider(BaseActivity instance, Provider<AccountProvider> accountProvider) {
        instance.accountProvider = accountProvider.get();
    }

    /**
     * The DiaxSwitcher is taken from the caller's provider at call time and replaces any value the
     * field already held.
     */
    public static void injectDiaxSwitcher(BaseActivity instance, Provider<DiaxSwitcher> diaxSwitcher) {
        instance.diaxSwitcher = diaxSwitcher.get();
    }

    public static void injectTripProvider(BaseActivity instance, Provider<TripProvider> tripProvider) {
        instance.tripProvider = tripProvider.get();
    }

    public static void injectManualVinStatusProvider(BaseActivity instance, Provider<ManualVinStatusProvider> manualVinStatusProvider) {
        instance.manualVinStatusProvider = manualVinStatusProvider.get();
    }

    public static void injectErrorProvider(BaseActivity instance, Provider<ErrorProvider> errorProvider) {
        instance.errorProvider = errorProvider.get();
    }

    public static void injectMileageProvider(BaseActivity instance, Provider<MileageProvider> mileageProvider) {
        instance.mileageProvider = mileageProvider.get();
    }

    public static void injectEventBus(BaseActivity instance, Provider<EventBus> eventBus) {
        instance.eventBus = eventBus.get();
    }

    /**
     * Sets only the tracker field, leaving all other fields of the activity as they were.
     */
    public static void injectTracker(BaseActivity instance, Provider<GoogleTagManagerModule.TagTracker> tracker) {
        instance.tracker = tracker.get();
    }
}
