/*
 * Fills the dependency fields of a TriplogAddMissingTripActivity from thirteen providers. create
 * builds the injector with the providers in the constructor's order, and injectMembers then writes
 * them into a given activity. The sync manager is set as a lazily resolved value, eleven providers
 * go to BaseActivity_MembersInjector for the base-class fields, and the triplog and account
 * dependencies are resolved at once. The providers are held for the injector's lifetime and reused
 * for every activity it injects.
 */
package de.velleren.connected.triplog.missing_trips;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class TriplogAddMissingTripActivity_MembersInjector implements MembersInjector<TriplogAddMissingTripActivity> {
    private final Provider syncManagerProvider;
    /**
     * Used twice: handed as a provider to the base-class helper, and resolved again with get()
     * into the activity's own accountProvider field.
     */
    private final Provider<AccountProvider> accountProvider;
    private final Provider diaxSwitcherProvider;
    private final Provider drivingProvider;
    private final Provider eventBusProvider;
    private final Provider errorProvider;
    private final Provider garageProvider;
    private final Provider liveDongleProvider;
    private final Provider manualVinStatusProvider;
    private final Provider mileageProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider<TriplogProvider> triplogProvider;
    private final Provider tripProvider;

    /**
     * Parameters come in a different order from the field declarations, so callers go through
     * create, whose signature matches this order. The null checks only run when the JVM has
     * assertions enabled.
     */
    private TriplogAddMissingTripActivity_MembersInjector(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider<AccountProvider> accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Provider<TriplogProvider> triplogProvider) {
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
        assert triplogProvider != null;
        this.triplogProvider = triplogProvider;
    }

    @Override
    public final void injectMembers(TriplogAddMissingTripActivity instance) {
        // A null activity is rejected before any provider is touched, so no dependency is created
        // for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy wraps the provider in a Lazy that calls get() on first use and caches
        // that result. The sync manager is therefore not built during injection.
        instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Each base-class helper receives the provider object itself, not a resolved value. How
        // and when it resolves it is left to BaseActivity_MembersInjector.
        BaseActivity_MembersInjector.injectDrivingProvider(instance, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(instance, this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(instance, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(instance, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(instance, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(instance, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(instance, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(instance, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(instance, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(instance, this.trackerProvider);
        // get() runs here, during injection, so the triplog dependency exists as soon as
        // injectMembers returns.
        instance.mTriplogProvider = (TriplogProvider) this.triplogProvider.get();
        // This get() is a separate call from the provider passed at the injectAccountProvider
        // step. Whether both paths yield the same account instance depends on how that provider is
        // scoped.
        instance.accountProvider = (AccountProvider) this.accountProvider.get();
    }

    /**
     * Most parameters share the raw Provider type, so two swapped arguments would still compile
     * and silently inject the wrong dependency. The argument order must match the constructor
     * exactly.
     */
    public static TriplogAddMissingTripActivity_MembersInjector create(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider<AccountProvider> accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Provider<TriplogProvider> triplogProvider) {
        return new TriplogAddMissingTripActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, triplogProvider);
    }
}
