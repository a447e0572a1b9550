/*
 * Fills the dependency fields of a ServiceSearchActivity from thirteen providers that are handed
 * over once, at construction. create forwards them to the private constructor, which keeps each in
 * a final field. injectMembers reads those fields on every call and writes into the activity. The
 * sync manager is wrapped in a Dagger lazy. The eleven base-class dependencies go through
 * BaseActivity_MembersInjector helpers. The endpoint, which ServiceSearchActivity needs to build
 * its page address, is fetched at once from its factory. Because only final provider fields are
 * kept, one instance can serve any number of activities.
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
import de.velleren.connected.utils.webview.Endpoint;
import de.velleren.connected.utils.webview.Endpoint_Factory;

import javax.inject.Provider;

/**
 * The raw MembersInjector type makes injectMembers take Object and cast, so the compiler cannot
 * catch a caller passing some other activity.
 */
public final class ServiceSearchActivity_MembersInjector implements MembersInjector {
    /**
     * Evaluated once at class initialisation; when true, every constructor null check is skipped.
     */
    private static boolean assertionsDisabled = (!ServiceSearchActivity_MembersInjector.class.desiredAssertionStatus());
    /**
     * Never resolved during injection itself; each call wraps it in a new DoubleCheck lazy.
     */
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<DrivingProvider> drivingProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<TripProvider> tripProvider;
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider<ErrorProvider> errorProvider;
    /**
     * Held as the concrete factory type, not a Provider; injectMembers casts its get() result to
     * Endpoint.
     */
    private final Endpoint_Factory endpointProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<EventBus> eventBusProvider;

    /**
     * Writes the lazy sync manager first, then the base-class fields through the shared helper,
     * then this activity's endpoint. A null argument stops injection before any field is written.
     */
    @Override
    public final void injectMembers(Object obj) {
        // A null argument passes this cast and is rejected on the next check, while a non-null
        // object of another type fails here with ClassCastException.
        ServiceSearchActivity serviceSearchActivity = (ServiceSearchActivity) obj;
        if (serviceSearchActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Only the Lazy wrapper is created. The provider's get() runs on the activity's first
        // request for the value, and that same Lazy returns the cached result afterwards.
        serviceSearchActivity.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // The helper is given the provider itself rather than a resolved value, so what gets
        // stored is decided inside the helper.
        BaseActivity_MembersInjector.injectDrivingProvider(serviceSearchActivity, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(serviceSearchActivity, this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(serviceSearchActivity, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(serviceSearchActivity, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(serviceSearchActivity, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(serviceSearchActivity, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(serviceSearchActivity, this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(serviceSearchActivity, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(serviceSearchActivity, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(serviceSearchActivity, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(serviceSearchActivity, this.trackerProvider);
        // Resolved now, not lazily: each injection calls the factory's get() once. onCreate reads
        // this field right away to build the page address.
        serviceSearchActivity.endpoint = (Endpoint) this.endpointProvider.get();
    }

    /**
     * Private, so construction goes through create. The parameter order is not the field order:
     * the untyped tracker provider follows the event bus provider, and the endpoint factory is
     * last.
     */
    private ServiceSearchActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider, Endpoint_Factory endpointProvider) {
        // With assertions enabled, parameters are checked in declaration order, and the first null
        // one ends construction with an AssertionError. With assertions disabled, every argument,
        // null or not, is stored unchanged.
        if (assertionsDisabled || syncManagerProvider != null) {
            this.syncManagerProvider = syncManagerProvider;
            if (assertionsDisabled || drivingProvider != null) {
                this.drivingProvider = drivingProvider;
                if (assertionsDisabled || garageProvider != null) {
                    this.garageProvider = garageProvider;
                    if (assertionsDisabled || liveDongleProvider != null) {
                        this.liveDongleProvider = liveDongleProvider;
                        if (assertionsDisabled || accountProvider != null) {
                            this.accountProvider = accountProvider;
                            if (assertionsDisabled || diaxSwitcherProvider != null) {
                                this.diaxSwitcherProvider = diaxSwitcherProvider;
                                if (assertionsDisabled || tripProvider != null) {
                                    this.tripProvider = tripProvider;
                                    if (assertionsDisabled || manualVinStatusProvider != null) {
                                        this.manualVinStatusProvider = manualVinStatusProvider;
                                        if (assertionsDisabled || errorProvider != null) {
                                            this.errorProvider = errorProvider;
                                            if (assertionsDisabled || mileageProvider != null) {
                                                this.mileageProvider = mileageProvider;
                                                if (assertionsDisabled || eventBusProvider != null) {
                                                    this.eventBusProvider = eventBusProvider;
                                                    if (assertionsDisabled || trackerProvider != null) {
                                                        this.trackerProvider = trackerProvider;
                                                        if (assertionsDisabled || endpointProvider != null) {
                                                            this.endpointProvider = endpointProvider;
                                                            return;
                                                        }
                                                        // No message is attached, so only the nesting level
                                                        // that threw shows which parameter was null. A null
                                                        // endpointProvider with the rest set lands here; a
                                                        // null syncManagerProvider lands at the outermost
                                                        // throw.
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
        throw new AssertionError();
    }

    /**
     * Public way to build the injector. It passes every argument straight through in the same
     * order, so its null checks are those of the constructor.
     */
    public static ServiceSearchActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider, Endpoint_Factory endpointProvider) {
        return new ServiceSearchActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, endpointProvider);
    }
}
