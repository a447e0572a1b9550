/*
 * Fills the dependency fields of a BluetoothActivationActivity from twelve providers that create
 * captures when it builds the injector. injectMembers first stores a lazy wrapper around the
 * sync-manager provider on the activity itself. It then hands each of the other eleven providers,
 * unchanged, to the static inject helpers of BaseActivity_MembersInjector, so the base-class
 * fields are filled by that shared code. The providers are held for the injector's lifetime and
 * reused on every injectMembers call.
 */
package de.velleren.connected.bluetooth;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * Holds no state apart from its final provider fields, so one instance can inject any number of
 * activities.
 */
public final class BluetoothActivationActivity_MembersInjector implements MembersInjector<BluetoothActivationActivity> {
    // true when assertions are disabled, so the null checks below are skipped
    private static boolean assertionsDisabled = !BluetoothActivationActivity_MembersInjector.class.desiredAssertionStatus();
    /**
     * Never called here directly; injectMembers only wraps it with DoubleCheck.lazy.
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
    /**
     * The only provider with a declared type argument; the other eleven are raw Provider
     * references, so the compiler does not check what they yield.
     */
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

    @Override
    public void injectMembers(BluetoothActivationActivity instance) {
        // A null activity is rejected before any field is touched, so this failure leaves no
        // partly injected object.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy returns a Lazy that calls the provider at most once, on its first
        // get(), and returns that same object afterwards; the sync manager is therefore built when
        // the activity first asks for it, not during injection.
        instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Base-class fields are set after the subclass field, and each helper receives the
        // provider itself rather than a value taken from it.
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
     * Private, so instances come only from create. With assertions enabled, the first null
     * argument in parameter order ends construction with an AssertionError; with them disabled,
     * every argument is stored whether null or not.
     */
    private BluetoothActivationActivity_MembersInjector(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider) {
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
                                                        // Reached only after all twelve fields are assigned;
                                                        // every other path through the constructor throws.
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
     * Forwards the twelve providers in the same order to the private constructor; because most
     * parameters share the raw Provider type, swapping two arguments would still compile.
     */
    public static BluetoothActivationActivity_MembersInjector create(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider) {
        return new BluetoothActivationActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
    }
}
