/*
 * Fills the injected fields of a LivedashboardActivity from fourteen providers passed to create().
 * The static factory forwards them to the private constructor, which stores each one and, while
 * assertions are enabled, rejects any null provider. injectMembers then reads the stored
 * providers. It sets the base-activity fields through BaseActivity_MembersInjector's static
 * helpers, wraps the sync manager lazily, and fetches the fuel and triplog values at once. The
 * injector must be built through create() before injectMembers runs, and it can then be reused for
 * any number of activities.
 */
package de.velleren.connected.livedashboard;

import com.bosch.CDLSDK.api.fuel.FuelProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class LivedashboardActivity_MembersInjector implements MembersInjector<LivedashboardActivity> {
    /**
     * Set once in the static block. It is true when this class runs without assertions, and then
     * the constructor skips every null check and stores null providers as given.
     */
    private static boolean assertionsDisabled;
    /**
     * The raw Provider fields are handed as they are to the base injector's helpers, so their
     * element types are never checked in this class.
     */
    private final Provider accountProvider;
    private final Provider diaxSwitcherProvider;
    private final Provider drivingProvider;
    private final Provider errorProvider;
    private final Provider eventBusProvider;
    private final Provider<TriplogProvider> triplogProviderProvider;
    private final Provider<FuelProvider> fuelProviderProvider;
    private final Provider garageProvider;
    private final Provider liveDongleProvider;
    private final Provider manualVinStatusProvider;
    private final Provider mileageProvider;
    private final Provider syncManagerProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider tripProvider;

    @Override
    public final void injectMembers(LivedashboardActivity instance) {
        // A null target throws NullPointerException before any provider is used, so an activity is
        // never left half-injected by this method.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy wraps the provider in a Lazy that calls get() only on first use and
        // then keeps that one value. The sync manager is therefore not built during injection.
        instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Fields declared by the base activity are set through the base injector's static helpers,
        // which receive the provider objects themselves. What each helper does with them is
        // decided there, not here.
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
        // These two are resolved eagerly. get() runs during injection, so a failure while building
        // either object surfaces here, and the activity holds the instances rather than providers.
        instance.fuelProvider = this.fuelProviderProvider.get();
        instance.triplogProvider = this.triplogProviderProvider.get();
    }

    static {
        // desiredAssertionStatus tells whether assertions would be enabled for this class. The
        // negated result is kept so that each constructor call reads a single boolean.
        assertionsDisabled = !LivedashboardActivity_MembersInjector.class.desiredAssertionStatus();
    }

    /**
     * Each nesting level stores one provider and then descends to the next. With assertions on,
     * the first null argument throws AssertionError and the later fields are left unassigned. For
     * example, a null garageProvider leaves syncManagerProvider and drivingProvider set and throws
     * at the third level.
     */
    private LivedashboardActivity_MembersInjector(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider, Provider<FuelProvider> fuelProviderProvider, Provider<TriplogProvider> triplogProviderProvider) {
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
                                                        if (assertionsDisabled || fuelProviderProvider != null) {
                                                            this.fuelProviderProvider = fuelProviderProvider;
                                                            if (assertionsDisabled || triplogProviderProvider != null) {
                                                                this.triplogProviderProvider = triplogProviderProvider;
                                                                // This is reached only when all fourteen arguments
                                                                // passed their checks. Returning here skips every
                                                                // throw below.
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
        throw new AssertionError();
    }

    /**
     * Callers must keep this parameter order, which differs from the field declaration order. All
     * but the last two parameters are raw Providers, so a swapped argument is not caught at
     * compile time.
     */
    public static LivedashboardActivity_MembersInjector create(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider, Provider<FuelProvider> fuelProviderProvider, Provider<TriplogProvider> triplogProviderProvider) {
        return new LivedashboardActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, fuelProviderProvider, triplogProviderProvider);
    }
}
