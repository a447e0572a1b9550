/*
 * Fills a HelpActivity's inherited dependencies from twelve providers captured once when the
 * injector is built. create builds the injector, and each injectMembers call writes the same
 * providers into the given activity. The sync manager is stored as a lazily resolved wrapper; the
 * rest go through the BaseActivity_MembersInjector helpers. HelpActivity declares no injected
 * fields of its own, so everything set here belongs to its base class.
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

import javax.inject.Provider;

public final class HelpActivity_MembersInjector implements MembersInjector<HelpActivity> {
    /**
     * Each field keeps the provider rather than an instance, so resolution waits for the lazy
     * wrapper or the base-class helpers.
     */
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<DrivingProvider> drivingManagerProvider;
    private final Provider<GarageProvider> garageManagerProvider;
    private final Provider<LiveDongleProvider> liveDongleManagerProvider;
    private final Provider<AccountProvider> accountManagerProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<TripProvider> tripManagerProvider;
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<ErrorProvider> errorManagerProvider;
    private final Provider<MileageProvider> mileageManagerProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

    /**
     * Private, so instances come only from create. All parameter types differ, so an argument in
     * the wrong position is a compile error rather than a wrongly wired dependency.
     */
    private HelpActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        // These asserts fire only when Java assertions are enabled. With them off, a null provider
        // is stored and fails only when something later calls it.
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
     * Passes its arguments through in the same order; this factory, not the constructor, is what
     * callers use.
     */
    public static HelpActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingManagerProvider, Provider<GarageProvider> garageManagerProvider, Provider<LiveDongleProvider> liveDongleManagerProvider, Provider<AccountProvider> accountManagerProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripManagerProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorManagerProvider, Provider<MileageProvider> mileageManagerProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        return new HelpActivity_MembersInjector(syncManagerProvider, drivingManagerProvider, garageManagerProvider, liveDongleManagerProvider, accountManagerProvider, diaxSwitcherProvider, tripManagerProvider, manualVinStatusProvider, errorManagerProvider, mileageManagerProvider, eventBusProvider, trackerProvider);
    }

    @Override
    public final void injectMembers(HelpActivity instance) {
        // Checking for null first means no field is written on a failed call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The Lazy from DoubleCheck asks syncManagerProvider at most once, on the first get.
            // Every later get returns that same SyncManager, even when called from several
            // threads.
            instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
            // The remaining eleven providers go to the shared base-class helpers in the same order
            // as in the gas station injector. A new base dependency must be added here, in the
            // fields, the constructor and create, and likewise in that injector.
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
        }
    }

}
