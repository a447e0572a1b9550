package de.velleren.connected.settings;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.AccountProvider2;
import de.velleren.connected.DiaxSwitcherProvider;
import de.velleren.connected.DrivingProvider2;
import de.velleren.connected.ErrorProvider2;
import de.velleren.connected.EventBusProvider;
import de.velleren.connected.GarageProvider2;
import de.velleren.connected.LiveDongleProvider2;
import de.velleren.connected.ManualVinStatusProvider2;
import de.velleren.connected.MileageProvider2;
import de.velleren.connected.SyncManagerProvider;
import de.velleren.connected.TripProvider2;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.utils.webview.Endpoint;
import de.velleren.connected.utils.webview.Endpoint_Factory;

import javax.inject.Provider;

/**
 * Dagger members injector for OrderDongleActivity: copies each dependency source into the
 * activity's injected fields, filling the inherited base activity fields first and its own
 * endpoint field last.
 */
public final class OrderDongleActivity_MembersInjector implements MembersInjector {
    /**
     * True when the JVM runs without assertions for this class; the constructor null checks only
     * throw when assertions are enabled.
     */
    private static boolean assertionsDisabled = (!OrderDongleActivity_MembersInjector.class.desiredAssertionStatus());
    private final SyncManagerProvider syncManagerProvider;
    private final DrivingProvider2 drivingProvider;
    private final GarageProvider2 garageProvider;
    private final LiveDongleProvider2 liveDongleProvider;
    private final AccountProvider2 accountProvider;
    private final DiaxSwitcherProvider diaxSwitcherProvider;
    private final TripProvider2 tripProvider;
    private final ManualVinStatusProvider2 manualVinStatusProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final ErrorProvider2 errorProvider;
    /**
     * Typed as the endpoint factory itself, so the cast in injectMembers depends on what that
     * factory's get returns.
     */
    private final Endpoint_Factory endpointProvider;
    private final MileageProvider2 mileageProvider;
    private final EventBusProvider eventBusProvider;

    @Override
    public final void injectMembers(Object obj) {
        // The cast runs before the null check, so passing a non-OrderDongleActivity object fails
        // with ClassCastException rather than the message below.
        OrderDongleActivity orderDongleActivity = (OrderDongleActivity) obj;
        if (orderDongleActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The sync manager is handed over wrapped by DoubleCheck rather than resolved now, so it
        // is created lazily on first use and then reused for this activity.
        orderDongleActivity.syncManager = DoubleCheck.ˏ(this.syncManagerProvider);
        // The base activity fields are set through BaseActivity_MembersInjector so the inherited
        // fields are filled the same way for every activity that extends it.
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
        // Unlike the base fields, the endpoint is resolved here, once per injection, and stored as
        // a concrete value.
        orderDongleActivity.endpoint = (Endpoint) this.endpointProvider.get();
    }

    /**
     * Private so instances come only from create; every argument is required to be non-null, but
     * that is checked only when assertions are enabled.
     */
    private OrderDongleActivity_MembersInjector(SyncManagerProvider syncManagerProvider, DrivingProvider2 drivingProvider, GarageProvider2 garageProvider, LiveDongleProvider2 liveDongleProvider, AccountProvider2 accountProvider, DiaxSwitcherProvider diaxSwitcherProvider, TripProvider2 tripProvider, ManualVinStatusProvider2 manualVinStatusProvider, ErrorProvider2 errorProvider, MileageProvider2 mileageProvider, EventBusProvider eventBusProvider, Provider trackerProvider, Endpoint_Factory endpointProvider) {
        // Each nested check stores one field and then moves on to the next; the first null
        // argument throws AssertionError and the remaining fields are left unassigned.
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
     * Factory entry point; the argument order here must match the constructor, which differs from
     * the field declaration order for the tracker, error and endpoint sources.
     */
    public static OrderDongleActivity_MembersInjector create(SyncManagerProvider syncManagerProvider, DrivingProvider2 drivingProvider, GarageProvider2 garageProvider, LiveDongleProvider2 liveDongleProvider, AccountProvider2 accountProvider, DiaxSwitcherProvider diaxSwitcherProvider, TripProvider2 tripProvider, ManualVinStatusProvider2 manualVinStatusProvider, ErrorProvider2 errorProvider, MileageProvider2 mileageProvider, EventBusProvider eventBusProvider, Provider trackerProvider, Endpoint_Factory endpointProvider) {
        return new OrderDongleActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, endpointProvider);
    }
}
