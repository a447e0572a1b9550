/*
 * Fills the dependency fields that ConnectToOBD2Activity inherits from BaseActivity. A caller
 * builds one instance through create with twelve providers, then calls injectMembers on each
 * activity. injectMembers wraps the sync manager provider in DoubleCheck.lazy and assigns it
 * straight to the BaseActivity field. It hands the other eleven providers to
 * BaseActivity_MembersInjector's static inject methods. The activity's own fields are not set
 * here, so only base-class members are filled. The providers are kept for the injector's whole
 * life and reused for every activity passed in.
 */
package de.velleren.connected.setup;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class ConnectToOBD2Activity_MembersInjector implements MembersInjector<ConnectToOBD2Activity> {
    /**
     * Every provider except the tracker is held as a raw Provider, so their element types are not
     * checked at compile time here.
     */
    private final Provider garageProvider;
    private final Provider syncManagerProvider;
    private final Provider drivingProvider;
    private final Provider liveDongleProvider;
    private final Provider accountProvider;
    private final Provider errorProvider;
    private final Provider mileageProvider;
    private final Provider diaxSwitcherProvider;
    private final Provider eventBusProvider;
    private final Provider manualVinStatusProvider;
    private final Provider tripProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

    @Override
    public final void injectMembers(ConnectToOBD2Activity instance) {
        // Rejects a null activity before any field is touched, so a failed call leaves nothing
        // half-injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ((BaseActivity)instance).syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Each static helper is given the provider itself, not a resolved value, so this call does
        // not create the dependency.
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
    }

    /**
     * The parameters come in a different order from the field declarations. Each one is matched by
     * name, so swapping two arguments of the same raw type would compile and wire the wrong
     * provider.
     */
    private ConnectToOBD2Activity_MembersInjector(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider is
        // stored as is.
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
     * The only way to build an injector, since the constructor is private. Callers must pass
     * providers in this exact order, with the sync manager first and the tracker last.
     */
    public static ConnectToOBD2Activity_MembersInjector create(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider) {
        return new ConnectToOBD2Activity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
    }
}
