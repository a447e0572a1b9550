/*
 * Fills in the injected fields that RegisterActivity inherits from BaseActivity. create stores
 * twelve providers. injectMembers then writes the sync manager field directly as a lazy wrapper
 * and hands each of the other eleven providers to a static BaseActivity_MembersInjector method,
 * where the handling of those fields lives. It injects nothing declared on RegisterActivity
 * itself, whose presenter is fetched in onCreate. injectMembers must run before the activity reads
 * any of these inherited fields.
 */
package de.velleren.connected.login.register;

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

import de.velleren.connected.BaseActivity;
import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
    /**
     * True when assertions are disabled for this class at load time. It short-circuits every null
     * check in the constructor, so with assertions off each argument is stored as given, null
     * included.
     */
    private static boolean assertionsDisabled = !RegisterActivity_MembersInjector.class.desiredAssertionStatus();
    /**
     * One provider per inherited BaseActivity dependency. The field order here differs from the
     * constructor's parameter order; only the parameter order matters to callers of create.
     */
    private final Provider<EventBus> eventBusProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<DrivingProvider> drivingProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<TripProvider> tripProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

    /**
     * Validates and assigns in parameter order, from syncManagerProvider to trackerProvider. With
     * assertions enabled, the first null argument throws an AssertionError and the partly filled
     * instance is never returned.
     */
    private RegisterActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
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

    @Override
    public void injectMembers(RegisterActivity instance) {
        // Checked before any assignment, so a null instance leaves nothing half-injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ((BaseActivity) instance).syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // The sync manager was just set to a DoubleCheck.lazy wrapper, which calls its provider at
        // most once, on the first get(), and caches the result. The remaining dependencies are
        // passed as providers to static setters, which decide how each is stored.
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
        // The tracker is injected last. An exception from any earlier setter leaves every later
        // field unset.
        BaseActivity_MembersInjector.injectTracker(instance, this.trackerProvider);
    }

    /**
     * Argument order matches the constructor exactly. Every parameter has a distinct provider
     * type, so a wrong order fails to compile rather than silently mixing dependencies.
     */
    public static RegisterActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        return new RegisterActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
    }
}
