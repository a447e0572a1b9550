/*
 * Builds the dependency wiring for a DongleUsageActivity: create collects twelve providers into
 * one injector, and injectMembers later fills one activity instance from them. Injection runs in
 * two stages. It first hands the shared dependencies to the base-activity helpers, then assigns
 * two fields of the activity itself by calling get() directly. The providers are stored once and
 * never replaced, so one injector can fill any number of activities. Each injection asks the
 * providers again, and whether activities end up sharing instances depends on how each provider is
 * bound.
 */
package de.velleren.connected.setup;

import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class DongleUsageActivity_MembersInjector implements MembersInjector {
    /**
     * True when Java assertions are turned off for this class; in that case the constructor skips
     * every null check, so a null provider is rejected only when assertions are enabled.
     */
    private static boolean $assertionsDisabled = (!DongleUsageActivity_MembersInjector.class.desiredAssertionStatus());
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
    /**
     * Receives a raw Provider from the constructor, so nothing here checks that it really yields a
     * TagTracker; a provider of another type would only fail where its value is used.
     */
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider<TripProvider> tripProvider;

    @Override
    public final void injectMembers(Object obj) {
        // The cast runs before the null check, so an object of another type fails with a
        // ClassCastException. A null passes the cast and is rejected on the next lines with a
        // NullPointerException.
        DongleUsageActivity dongleUsageActivity = (DongleUsageActivity) obj;
        if (dongleUsageActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Wraps the provider in a Dagger Lazy instead of calling get(), so the SyncManager is
        // obtained only when the activity first asks for it and is then reused by that Lazy.
        dongleUsageActivity.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // The base-class helpers receive the providers themselves, not values; what each one
        // stores is decided in BaseActivity_MembersInjector.
        BaseActivity_MembersInjector.injectDrivingProvider(dongleUsageActivity, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(dongleUsageActivity, this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(dongleUsageActivity, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(dongleUsageActivity, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(dongleUsageActivity, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(dongleUsageActivity, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(dongleUsageActivity, this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(dongleUsageActivity, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(dongleUsageActivity, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(dongleUsageActivity, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(dongleUsageActivity, this.trackerProvider);
        // accountProvider and diaxSwitcherProvider were already handed to the base helpers above,
        // and get() is called on them again here for the activity's own fields. If a binding is
        // not scoped, these calls may return different instances from the ones the base class
        // received. These assignments come last, so they win for any field written both ways.
        dongleUsageActivity.accountProvider = (AccountProvider) this.accountProvider.get();
        dongleUsageActivity.diaxSwitcher = (DiaxSwitcher) this.diaxSwitcherProvider.get();
    }

    /**
     * Each nested check guards one parameter in the listed order, stores it and descends. With
     * assertions enabled, the first null throws an AssertionError without a message. With
     * assertions disabled, all twelve fields are stored even if null. A null accountProvider or
     * diaxSwitcherProvider then fails with a NullPointerException only when injectMembers calls
     * get() on it.
     */
    private DongleUsageActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider) {
        if ($assertionsDisabled || syncManagerProvider != null) {
            this.syncManagerProvider = syncManagerProvider;
            if ($assertionsDisabled || drivingProvider != null) {
                this.drivingProvider = drivingProvider;
                if ($assertionsDisabled || garageProvider != null) {
                    this.garageProvider = garageProvider;
                    if ($assertionsDisabled || liveDongleProvider != null) {
                        this.liveDongleProvider = liveDongleProvider;
                        if ($assertionsDisabled || accountProvider != null) {
                            this.accountProvider = accountProvider;
                            if ($assertionsDisabled || diaxSwitcherProvider != null) {
                                this.diaxSwitcherProvider = diaxSwitcherProvider;
                                if ($assertionsDisabled || tripProvider != null) {
                                    this.tripProvider = tripProvider;
                                    if ($assertionsDisabled || manualVinStatusProvider != null) {
                                        this.manualVinStatusProvider = manualVinStatusProvider;
                                        if ($assertionsDisabled || errorProvider != null) {
                                            this.errorProvider = errorProvider;
                                            if ($assertionsDisabled || mileageProvider != null) {
                                                this.mileageProvider = mileageProvider;
                                                if ($assertionsDisabled || eventBusProvider != null) {
                                                    this.eventBusProvider = eventBusProvider;
                                                    if ($assertionsDisabled || trackerProvider != null) {
                                                        this.trackerProvider = trackerProvider;
                                                        // Reached only after all twelve providers have been
                                                        // stored. Each throw below belongs to one parameter,
                                                        // starting from the innermost check.
                                                        return;
                                                    }
                                                    throw new AssertionError();
                                                }
                                                throw new AssertionError();
                                            }
                                            throw new AssertionError();
                                        }
                                        throw new AssertionError();
                                    }
                                    throw new AssertionError();
                                }
                                throw new AssertionError();
                            }
                            throw new AssertionError();
                        }
                        throw new AssertionError();
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    /**
     * The only way to build the injector, since the constructor is private. Arguments are
     * positional: swapping two typed providers does not compile, but trackerProvider is raw and
     * accepts any Provider.
     */
    public static DongleUsageActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider) {
        return new DongleUsageActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
    }
}
