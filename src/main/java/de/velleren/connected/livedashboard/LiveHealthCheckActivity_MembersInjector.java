/*
 * Supplies a LiveHealthCheckActivity with its dependencies from twelve javax.inject providers,
 * using the Dagger MembersInjector contract. The static create method builds the injector once.
 * The private constructor stores each provider, and when assertions are on it rejects a null one.
 * injectMembers then fills the activity in three steps: first a lazily resolved sync manager, then
 * the inherited BaseActivity members through BaseActivity_MembersInjector, then five fields the
 * activity declares itself.
 */
package de.velleren.connected.livedashboard;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class LiveHealthCheckActivity_MembersInjector implements MembersInjector<LiveHealthCheckActivity> {
    /**
     * Is true when the JVM runs this class with assertions off; each null check in the constructor
     * is then skipped, so a null provider is stored without complaint.
     */
    private static boolean assertionsDisabled = !LiveHealthCheckActivity_MembersInjector.class.desiredAssertionStatus();
    /**
     * The untyped providers are passed on as they are, so any cast of what they return is left to
     * their receivers.
     */
    private final Provider syncManagerProvider;
    private final Provider drivingProvider;
    private final Provider<GarageProvider> garageVehicleProvider;
    private final Provider<LiveDongleProvider> dongleLiveDataProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider diaxSwitcherProvider;
    private final Provider<TripProvider> tripProvider;
    private final Provider manualVinStatusProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider mileageProvider;
    private final Provider eventBusProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

    /**
     * Only public way in; the parameters must come in this exact order, because the constructor
     * assigns them by position and gives no error when two providers of the same raw type are
     * swapped.
     */
    public static LiveHealthCheckActivity_MembersInjector create(Provider syncManagerProvider, Provider drivingProvider, Provider<GarageProvider> garageProviderAndGarageVehicleProvider, Provider<LiveDongleProvider> dongleLiveDataProviderAndLiveDongleProvider, Provider<AccountProvider> accountProviderAndMAccountProvider, Provider diaxSwitcherProvider, Provider<TripProvider> mTripProviderAndTripProvider, Provider manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        return new LiveHealthCheckActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProviderAndGarageVehicleProvider, dongleLiveDataProviderAndLiveDongleProvider, accountProviderAndMAccountProvider, diaxSwitcherProvider, mTripProviderAndTripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
    }

    /**
     * Each nested check admits one provider before it tests the next, so the first null argument
     * ends construction with an AssertionError and no later field is set.
     */
    private LiveHealthCheckActivity_MembersInjector(Provider syncManagerProvider, Provider drivingProvider, Provider<GarageProvider> garageProviderAndGarageVehicleProvider, Provider<LiveDongleProvider> dongleLiveDataProviderAndLiveDongleProvider, Provider<AccountProvider> accountProviderAndMAccountProvider, Provider diaxSwitcherProvider, Provider<TripProvider> mTripProviderAndTripProvider, Provider manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        if (assertionsDisabled || syncManagerProvider != null) {
            this.syncManagerProvider = syncManagerProvider;
            if (assertionsDisabled || drivingProvider != null) {
                this.drivingProvider = drivingProvider;
                if (assertionsDisabled || garageProviderAndGarageVehicleProvider != null) {
                    this.garageVehicleProvider = garageProviderAndGarageVehicleProvider;
                    if (assertionsDisabled || dongleLiveDataProviderAndLiveDongleProvider != null) {
                        this.dongleLiveDataProvider = dongleLiveDataProviderAndLiveDongleProvider;
                        if (assertionsDisabled || accountProviderAndMAccountProvider != null) {
                            this.accountProvider = accountProviderAndMAccountProvider;
                            if (assertionsDisabled || diaxSwitcherProvider != null) {
                                this.diaxSwitcherProvider = diaxSwitcherProvider;
                                if (assertionsDisabled || mTripProviderAndTripProvider != null) {
                                    this.tripProvider = mTripProviderAndTripProvider;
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
                                                        // Reached only when all twelve providers have been
                                                        // stored; this early return keeps control away from
                                                        // the chain of throws below.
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
     * Order matters: the inherited members are set before the activity's own fields, and the same
     * garage, dongle, account, trip and error providers feed both the base class and the subclass
     * fields.
     */
    @Override
    public final void injectMembers(LiveHealthCheckActivity instance) {
        // Fails with a clear message before any provider is touched, so nothing is resolved for a
        // null target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy wraps the provider in a Lazy that calls get only on first use and
        // returns that cached result afterwards, so no sync manager is created during injection
        // itself.
        instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Each helper gets the provider itself, not a resolved value; how and when it resolves
        // that provider is up to BaseActivity_MembersInjector.
        BaseActivity_MembersInjector.injectDrivingProvider(instance, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(instance, this.garageVehicleProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(instance, this.dongleLiveDataProvider);
        BaseActivity_MembersInjector.injectAccountProvider(instance, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(instance, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(instance, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(instance, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(instance, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(instance, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(instance, this.trackerProvider);
        // These five fields are resolved right away through get and cast to their SDK types; a
        // provider whose get fails makes injection fail here, after the base members have already
        // been set.
        instance.garageVehicleProvider = (GarageProvider) this.garageVehicleProvider.get();
        instance.mTripProvider = (TripProvider) this.tripProvider.get();
        instance.mAccountProvider = (AccountProvider) this.accountProvider.get();
        instance.errorProvider = (ErrorProvider) this.errorProvider.get();
        instance.dongleLiveDataProvider = (LiveDongleProvider) this.dongleLiveDataProvider.get();
    }
}
