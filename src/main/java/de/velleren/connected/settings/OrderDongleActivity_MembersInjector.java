/*
 * Fills the dependency fields of an OrderDongleActivity from thirteen providers that are handed
 * over once, at construction. create passes them to the private constructor, which stores each in
 * a final field. injectMembers reads those fields on every call and writes into the activity. The
 * sync manager is wrapped in a Dagger lazy. The eleven base-class dependencies go through
 * BaseActivity_MembersInjector helpers. The endpoint is fetched at once from its factory. Since
 * the injector keeps nothing but these final provider fields, one instance can inject any number
 * of activities.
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
 * stop a caller from passing the wrong kind of activity.
 */
public final class OrderDongleActivity_MembersInjector implements MembersInjector {
    /**
     * Worked out once at class initialisation; when true, the constructor skips every null check
     * and stores whatever it is given.
     */
    private static boolean assertionsDisabled = (!OrderDongleActivity_MembersInjector.class.desiredAssertionStatus());
    /**
     * Not resolved during injection; each injectMembers call wraps it in a fresh DoubleCheck lazy.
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
     * Held as the concrete factory type rather than a Provider; injectMembers calls its get() and
     * casts the result to Endpoint.
     */
    private final Endpoint_Factory endpointProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<EventBus> eventBusProvider;

    /**
     * Sets the lazy sync manager first, then the base-class fields through the shared helper, then
     * the subclass's own endpoint. A null argument is rejected before any field is written.
     */
    @Override
    public final void injectMembers(Object obj) {
        // A null argument passes this cast and is caught just below. A non-null object of another
        // type throws ClassCastException here instead.
        OrderDongleActivity orderDongleActivity = (OrderDongleActivity) obj;
        if (orderDongleActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Only the Lazy wrapper is made here. The provider's get() runs when the activity first
        // asks the Lazy for its value, and that value is then reused by the same Lazy.
        orderDongleActivity.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Each helper receives the provider itself, not a resolved value, so what the activity
        // ends up holding is up to the helper.
        BaseActivity_MembersInjector.injectDrivingProvider(orderDongleActivity, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(orderDongleActivity, this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(orderDongleActivity, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(orderDongleActivity, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(orderDongleActivity, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(orderDongleActivity, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(orderDongleActivity, this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(orderDongleActivity, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(orderDongleActivity, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(orderDongleActivity, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(orderDongleActivity, this.trackerProvider);
        // Unlike the fields above, the endpoint is resolved immediately: every injection calls the
        // factory's get() once and stores that result.
        orderDongleActivity.endpoint = (Endpoint) this.endpointProvider.get();
    }

    /**
     * Private, so instances come only through create. The parameter order differs from the field
     * order: the untyped tracker provider follows the event bus provider, and the endpoint factory
     * comes last.
     */
    private OrderDongleActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider, Endpoint_Factory endpointProvider) {
        // With assertions on, the parameters are checked in declaration order, and the first null
        // one aborts construction with an AssertionError. With assertions off, every value, null
        // included, is stored as given.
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
                                                        // These errors carry no message, so the null
                                                        // parameter is known only from which nesting level
                                                        // threw. A null endpointProvider with all others set
                                                        // ends here; a null syncManagerProvider reaches the
                                                        // outermost throw.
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
     * Public factory for the private constructor. It forwards its arguments unchanged and in the
     * same order, so the null checks are exactly the constructor's.
     */
    public static OrderDongleActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider, Endpoint_Factory endpointProvider) {
        return new OrderDongleActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, endpointProvider);
    }
}
