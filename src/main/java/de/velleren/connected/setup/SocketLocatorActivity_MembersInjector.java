/*
 * Dagger members injector for SocketLocatorActivity. create() stores one Provider per injected
 * field. injectMembers writes the BaseActivity fields first, mostly through
 * BaseActivity_MembersInjector, and then sets the screen's own mEndpoint from endpointProvider.
 * Apart from the providers it keeps no state, so one instance may inject many activities.
 */
package de.velleren.connected.setup;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.utils.webview.Endpoint;

import javax.inject.Provider;

/**
 * Fills the injected fields of BaseActivity for this screen, then its own endpoint.
 */
public final class SocketLocatorActivity_MembersInjector implements MembersInjector<SocketLocatorActivity> {
    /**
     * Raw Provider fields: nothing here checks what they produce, so their element types are
     * matched only by the helpers they are handed to; endpointProvider is the only typed field.
     */
    private final Provider syncManagerProvider;
    private final Provider drivingProvider;
    private final Provider garageProvider;
    private final Provider liveDongleProvider;
    private final Provider accountProvider;
    private final Provider diaxSwitcherProvider;
    private final Provider tripProvider;
    private final Provider manualVinStatusProvider;
    private final Provider errorProvider;
    private final Provider mileageProvider;
    private final Provider eventBusProvider;
    private final Provider trackerProvider;
    private final Provider<Endpoint> endpointProvider;

    /**
     * Providers are stored without null checks, so a null endpointProvider throws only once
     * injectMembers calls it.
     */
    private SocketLocatorActivity_MembersInjector(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider, Provider<Endpoint> endpointProvider) {
        this.syncManagerProvider = syncManagerProvider;
        this.drivingProvider = drivingProvider;
        this.garageProvider = garageProvider;
        this.liveDongleProvider = liveDongleProvider;
        this.accountProvider = accountProvider;
        this.diaxSwitcherProvider = diaxSwitcherProvider;
        this.tripProvider = tripProvider;
        this.manualVinStatusProvider = manualVinStatusProvider;
        this.errorProvider = errorProvider;
        this.mileageProvider = mileageProvider;
        this.eventBusProvider = eventBusProvider;
        this.trackerProvider = trackerProvider;
        this.endpointProvider = endpointProvider;
    }

    /**
     * The raw parameters accept any Provider, so passing them in the wrong order still compiles;
     * callers must keep the constructor's order.
     */
    public static SocketLocatorActivity_MembersInjector create(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider, Provider<Endpoint> endpointProvider) {
        return new SocketLocatorActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, endpointProvider);
    }

    @Override
    public final void injectMembers(SocketLocatorActivity instance) {
        // A null activity fails fast with a NullPointerException before any field is written;
        // after that, syncManager receives a DoubleCheck Lazy, which calls its provider on the
        // first get() and reuses that object.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ((BaseActivity) instance).syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Each helper receives the provider itself, not an instance it produced.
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
        // mEndpoint is resolved at once, one get() per injection, and written last, after every
        // BaseActivity field is set.
        instance.mEndpoint = this.endpointProvider.get();
    }
}
