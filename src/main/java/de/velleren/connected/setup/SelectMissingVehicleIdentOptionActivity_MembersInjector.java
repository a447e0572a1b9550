/*
 * Fills the injectable fields of SelectMissingVehicleIdentOptionActivity from thirteen Providers
 * that are handed to create in a fixed order. The private constructor stores each Provider. When
 * assertions are enabled, it first rejects any null Provider. injectMembers must be called with a
 * live activity. It fills the base activity's fields through BaseActivity_MembersInjector, then
 * sets the shared preferences field of this activity. SyncManager is the one dependency delivered
 * lazily; every other value is fetched or handed over during the call.
 */
package de.velleren.connected.setup;

import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.account.AccountProvider;
import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class SelectMissingVehicleIdentOptionActivity_MembersInjector implements MembersInjector<SelectMissingVehicleIdentOptionActivity> {
    /**
     * Set once when the class is initialised. It is true unless assertions are enabled for this
     * class, and while true the constructor stores null Providers without complaint.
     */
    private static final /* synthetic */ boolean $assertionsDisabled;
    /**
     * Only ever wrapped in a lazy handle, so no SyncManager is requested while injection runs.
     */
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<DrivingProvider> drivingProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<TripProvider> tripProvider;
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    /**
     * The only Provider in this class whose value is fetched directly into a field of the subclass
     * itself.
     */
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    static {
        $assertionsDisabled = !SelectMissingVehicleIdentOptionActivity_MembersInjector.class.desiredAssertionStatus();
    }

    /**
     * Parameters go to the constructor in the same order, and each one has its own type. A caller
     * therefore only has to supply each Provider under the matching type, in this order.
     */
    public static SelectMissingVehicleIdentOptionActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider2, Provider<GarageProvider> garageProvider2, Provider<LiveDongleProvider> liveDongleProvider2, Provider<AccountProvider> accountProvider2, Provider<DiaxSwitcher> diaxSwitcherProvider2, Provider<TripProvider> tripProvider2, Provider<ManualVinStatusProvider> manualVinStatusProvider2, Provider<ErrorProvider> errorProvider2, Provider<MileageProvider> mileageProvider2, Provider<EventBus> eventBusProvider2, Provider<GoogleTagManagerModule.TagTracker> provider, Provider<SharedPreferences> sharedPreferencesFactory) {
        return new SelectMissingVehicleIdentOptionActivity_MembersInjector(syncManagerProvider, drivingProvider2, garageProvider2, liveDongleProvider2, accountProvider2, diaxSwitcherProvider2, tripProvider2, manualVinStatusProvider2, errorProvider2, mileageProvider2, eventBusProvider2, provider, sharedPreferencesFactory);
    }

    /**
     * The base class fields are filled first, then this activity's own field, so the base
     * injection is done by the time mSharedPreferences is set.
     */
    @Override
    public void injectMembers(SelectMissingVehicleIdentOptionActivity instance) {
        // A null activity is rejected with a NullPointerException before any Provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy returns a Lazy that calls get() on the Provider once, on first use, and
        // caches the result. The activity therefore pays for SyncManager only if it actually uses
        // it.
        instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Each BaseActivity_MembersInjector helper receives the Provider itself, so whether that
        // helper fetches a value now or keeps the Provider is decided there.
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
        // get() is called during injection, so the preferences object already exists by the time
        // injectMembers returns.
        instance.mSharedPreferences = (SharedPreferences) this.sharedPreferencesProvider.get();
    }

    /**
     * Checks and stores the Providers in parameter order. With assertions enabled, the first null
     * parameter throws an AssertionError and no injector is returned. With assertions disabled,
     * every check passes, and a null Provider shows up no earlier than when injectMembers uses it.
     */
    private SelectMissingVehicleIdentOptionActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider2, Provider<GarageProvider> garageProvider2, Provider<LiveDongleProvider> liveDongleProvider2, Provider<AccountProvider> accountProvider2, Provider<DiaxSwitcher> diaxSwitcherProvider2, Provider<TripProvider> tripProvider2, Provider<ManualVinStatusProvider> manualVinStatusProvider2, Provider<ErrorProvider> errorProvider2, Provider<MileageProvider> mileageProvider2, Provider<EventBus> eventBusProvider2, Provider<GoogleTagManagerModule.TagTracker> provider, Provider<SharedPreferences> sharedPreferencesFactory) {
        // Each nested if guards one parameter and has a matching throw below its block. The
        // AssertionError therefore points at the first null Provider in the order of the
        // parameters.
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
                                                            // Reached only once all thirteen Providers have
                                                            // passed their checks.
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
        // This outermost throw belongs to syncManagerProvider, the first parameter checked.
        throw new AssertionError();
    }
}
