package de.velleren.connected.setup;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.AccountProvider2;
import de.velleren.connected.DiaxSwitcherProvider;
import de.velleren.connected.DrivingProvider2;
import de.velleren.connected.ErrorProvider2;
import de.velleren.connected.EventBusProvider;
import de.velleren.connected.GarageProvider2;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.LiveDongleProvider2;
import de.velleren.connected.ManualVinStatusProvider2;
import de.velleren.connected.MileageProvider2;
import de.velleren.connected.SharedPreferencesFactory;
import de.velleren.connected.SyncManagerProvider;
import de.velleren.connected.TripProvider2;

import javax.inject.Provider;

/**
 * Fills an activity's injected fields from providers. Shared base-activity fields are set through
 * BaseActivity_MembersInjector, and the activity's own fields are set directly.
 */
public final class SelectMissingVehicleIdentOptionActivity_MembersInjector implements MembersInjector<SelectMissingVehicleIdentOptionActivity> {
    /**
     * True when JVM assertions are off. In that case the constructor's null checks are skipped and
     * null providers are accepted silently.
     */
    private static final /* synthetic */ boolean $assertionsDisabled;
    private final SyncManagerProvider syncManagerProvider;
    private final DrivingProvider2 drivingProvider;
    private final GarageProvider2 garageProvider;
    private final LiveDongleProvider2 liveDongleProvider;
    private final AccountProvider2 accountProvider;
    private final DiaxSwitcherProvider diaxSwitcherProvider;
    private final TripProvider2 tripProvider;
    private final ManualVinStatusProvider2 manualVinStatusProvider;
    private final ErrorProvider2 errorProvider;
    private final MileageProvider2 mileageProvider;
    private final EventBusProvider eventBusProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final SharedPreferencesFactory sharedPreferencesProvider;

    static {
        $assertionsDisabled = !SelectMissingVehicleIdentOptionActivity_MembersInjector.class.desiredAssertionStatus();
    }

    /**
     * Static factory; arguments must be passed in this exact order because several share similar
     * roles.
     */
    public static SelectMissingVehicleIdentOptionActivity_MembersInjector create(SyncManagerProvider syncManagerProvider, DrivingProvider2 drivingProvider2, GarageProvider2 garageProvider2, LiveDongleProvider2 liveDongleProvider2, AccountProvider2 accountProvider2, DiaxSwitcherProvider diaxSwitcherProvider2, TripProvider2 tripProvider2, ManualVinStatusProvider2 manualVinStatusProvider2, ErrorProvider2 errorProvider2, MileageProvider2 mileageProvider2, EventBusProvider eventBusProvider2, Provider<GoogleTagManagerModule.TagTracker> provider, SharedPreferencesFactory sharedPreferencesFactory) {
        return new SelectMissingVehicleIdentOptionActivity_MembersInjector(syncManagerProvider, drivingProvider2, garageProvider2, liveDongleProvider2, accountProvider2, diaxSwitcherProvider2, tripProvider2, manualVinStatusProvider2, errorProvider2, mileageProvider2, eventBusProvider2, provider, sharedPreferencesFactory);
    }

    @Override
    public void injectMembers(SelectMissingVehicleIdentOptionActivity instance) {
        // Fails fast on a null instance, before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Wrapped in DoubleCheck, so the activity gets a lazily created value rather than the
        // provider's result at injection time.
        instance.syncManager = DoubleCheck.ˏ(this.syncManagerProvider);
        // Base-class members are injected one by one through the shared helper, so every activity
        // subclass gets the same base wiring.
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
        // Resolved from the provider on every injection; the cast assumes the factory yields
        // SharedPreferences.
        instance.mSharedPreferences = (SharedPreferences) this.sharedPreferencesProvider.get();
    }

    /**
     * Each nested check runs only with assertions enabled; the first null argument throws
     * AssertionError, and the fields after it are never assigned.
     */
    private SelectMissingVehicleIdentOptionActivity_MembersInjector(SyncManagerProvider syncManagerProvider, DrivingProvider2 drivingProvider2, GarageProvider2 garageProvider2, LiveDongleProvider2 liveDongleProvider2, AccountProvider2 accountProvider2, DiaxSwitcherProvider diaxSwitcherProvider2, TripProvider2 tripProvider2, ManualVinStatusProvider2 manualVinStatusProvider2, ErrorProvider2 errorProvider2, MileageProvider2 mileageProvider2, EventBusProvider eventBusProvider2, Provider<GoogleTagManagerModule.TagTracker> provider, SharedPreferencesFactory sharedPreferencesFactory) {
        // With assertions disabled this condition is always true, so null arguments are stored as
        // given.
        if ($assertionsDisabled || syncManagerProvider != null) {
            this.syncManagerProvider = syncManagerProvider;
            if ($assertionsDisabled || drivingProvider2 != null) {
                this.drivingProvider = drivingProvider2;
                if ($assertionsDisabled || garageProvider2 != null) {
                    this.garageProvider = garageProvider2;
                    if ($assertionsDisabled || liveDongleProvider2 != null) {
                        this.liveDongleProvider = liveDongleProvider2;
                        if ($assertionsDisabled || accountProvider2 != null) {
                            this.accountProvider = accountProvider2;
                            if ($assertionsDisabled || diaxSwitcherProvider2 != null) {
                                this.diaxSwitcherProvider = diaxSwitcherProvider2;
                                if ($assertionsDisabled || tripProvider2 != null) {
                                    this.tripProvider = tripProvider2;
                                    if ($assertionsDisabled || manualVinStatusProvider2 != null) {
                                        this.manualVinStatusProvider = manualVinStatusProvider2;
                                        if ($assertionsDisabled || errorProvider2 != null) {
                                            this.errorProvider = errorProvider2;
                                            if ($assertionsDisabled || mileageProvider2 != null) {
                                                this.mileageProvider = mileageProvider2;
                                                if ($assertionsDisabled || eventBusProvider2 != null) {
                                                    this.eventBusProvider = eventBusProvider2;
                                                    if ($assertionsDisabled || provider != null) {
                                                        this.trackerProvider = provider;
                                                        if ($assertionsDisabled || sharedPreferencesFactory != null) {
                                                            this.sharedPreferencesProvider = sharedPreferencesFactory;
                                                            // Reached only once every provider has passed its
                                                            // check.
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
        // Reached when the first provider is null and assertions are on.
        throw new AssertionError();
    }
}
