/*
 * Fills an instance of the intro activity with dependencies taken from twelve providers captured
 * at construction. create builds the injector, and injectMembers is then called once per activity
 * instance. The sync manager is stored as a lazily resolved, cached handle. The other eleven
 * providers are handed, one per call, to static inject methods of BaseActivity_MembersInjector.
 * The injector keeps no state beyond the providers, so a single instance can inject any number of
 * activities.
 */
package de.velleren.connected.firstrunexp;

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

public final class FirstRunExperienceActivity_MembersInjector
        implements MembersInjector<FirstRunExperienceActivity> {
    /**
     * This provider is wrapped in a Lazy at injection time instead of being passed on as is; see
     * injectMembers.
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

    /**
     * The tracker type is nested in GoogleTagManagerModule, and this provider is passed on like
     * the other base-class providers.
     */
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

    /**
     * Private, so instances are obtained only through create, which forwards its arguments in the
     * same order.
     */
    private FirstRunExperienceActivity_MembersInjector(
            Provider<SyncManager> syncManagerProvider,
            Provider<DrivingProvider> drivingProvider,
            Provider<GarageProvider> garageProvider,
            Provider<LiveDongleProvider> liveDongleProvider,
            Provider<AccountProvider> accountProvider,
            Provider<DiaxSwitcher> diaxSwitcherProvider,
            Provider<TripProvider> tripProvider,
            Provider<ManualVinStatusProvider> manualVinStatusProvider,
            Provider<ErrorProvider> errorProvider,
            Provider<MileageProvider> mileageProvider,
            Provider<EventBus> eventBusProvider,
            Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        // Each assert checks a provider against null only when Java assertions are enabled.
        // Otherwise a null provider is stored without any check.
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
        // This null check always runs, unlike the constructor's asserts, and it fails before any
        // field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy wraps the provider in a Lazy that calls it on the first get() and
        // returns that same object afterwards. The sync manager is therefore not obtained at
        // injection time but when the activity first asks for it.
        instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
        // The remaining providers are passed through unresolved, one per static helper call.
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
     * Static entry point for building the injector. It takes the twelve providers in the
     * constructor's order and returns a new injector for each call.
     */
    public static FirstRunExperienceActivity_MembersInjector create(
            Provider<SyncManager> syncManagerProvider,
            Provider<DrivingProvider> drivingProvider,
            Provider<GarageProvider> garageProvider,
            Provider<LiveDongleProvider> liveDongleProvider,
            Provider<AccountProvider> accountProvider,
            Provider<DiaxSwitcher> diaxSwitcherProvider,
            Provider<TripProvider> tripProvider,
            Provider<ManualVinStatusProvider> manualVinStatusProvider,
            Provider<ErrorProvider> errorProvider,
            Provider<MileageProvider> mileageProvider,
            Provider<EventBus> eventBusProvider,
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
