/*
 * Wires the dependencies of a ManualVehicleIdentActivity: create packs nineteen sources into one
 * injector, and injectMembers fills an activity instance from them. The first twelve sources feed
 * the shared base-activity setup through BaseActivity_MembersInjector. After that, fourteen fields
 * of the activity are set by calling get() directly, several of them on providers the base helpers
 * have already received. One source is a concrete CompatibilityCheckManager_Factory rather than a
 * generic Provider. Two constructor parameters are raw Providers, so their element types are not
 * checked when the injector is built.
 */
package de.velleren.connected.setup;

import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.managers.compatibility.CompatibilityCheckManager;
import com.bosch.CDLSDK.managers.compatibility.CompatibilityCheckManager_Factory;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.favoriteservice.FavoriteServiceManger;

import javax.inject.Provider;

public final class ManualVehicleIdentActivity_MembersInjector implements MembersInjector {
    /**
     * Set when assertions are off for this class; the constructor then skips all nineteen null
     * checks.
     */
    private static boolean $assertionsDisabled = (!ManualVehicleIdentActivity_MembersInjector.class.desiredAssertionStatus());
    private final Provider<AccountProvider> accountProvider;
    /**
     * Feeds two activity fields, carDataProvider and connectedVehicleProvider, through two
     * separate get() calls.
     */
    private final Provider<ConnectedVehicleProvider> carDataProvider;
    /**
     * Declared as the concrete factory class rather than as Provider, so only that factory can be
     * passed in. Its get() result is cast to CompatibilityCheckManager during injection.
     */
    private final CompatibilityCheckManager_Factory compatibilityCheckManagerProvider;
    private final Provider<CostProvider> costProvider;
    private final Provider<DiaxIdentProvider> diaxIdentProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<DrivingProvider> drivingProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider<EventBus> eventBusProvider;
    /**
     * Typed Provider<FavoriteServiceManger> although the constructor takes a raw Provider. That is
     * why the assignment in injectMembers needs no explicit cast.
     */
    private final Provider<FavoriteServiceManger> favoriteServiceMangerProvider;
    /**
     * Holds the GarageProvider source. It goes both to the base helper injectGarageProvider and to
     * the activity's own garageVehicleProvider field.
     */
    private final Provider<GarageProvider> garageVehicleProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<ManualVinStatusProvider> manualVinProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<PairingProvider> pairingProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider<TripProvider> tripProvider;

    @Override
    public final void injectMembers(Object obj) {
        // The cast comes before the null check: an object of another type fails with a
        // ClassCastException, while null passes the cast and is rejected just below with a
        // NullPointerException.
        ManualVehicleIdentActivity manualVehicleIdentActivity = (ManualVehicleIdentActivity) obj;
        if (manualVehicleIdentActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Stored as a Dagger Lazy, so the SyncManager is not requested until first use and is then
        // reused by that Lazy.
        manualVehicleIdentActivity.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // The helpers receive providers, not instances; which fields they set is decided in
        // BaseActivity_MembersInjector.
        BaseActivity_MembersInjector.injectDrivingProvider(manualVehicleIdentActivity, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(manualVehicleIdentActivity, this.garageVehicleProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(manualVehicleIdentActivity, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(manualVehicleIdentActivity, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(manualVehicleIdentActivity, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(manualVehicleIdentActivity, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(manualVehicleIdentActivity, this.manualVinProvider);
        BaseActivity_MembersInjector.injectErrorProvider(manualVehicleIdentActivity, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(manualVehicleIdentActivity, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(manualVehicleIdentActivity, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(manualVehicleIdentActivity, this.trackerProvider);
        // The activity's own fields are set after the base helpers. The liveDongle, garage,
        // account, manualVin, mileage and diaxSwitcher providers are asked again here. With
        // unscoped bindings, the activity may get different instances from those its base class
        // received. For any field written both ways, these later values win.
        manualVehicleIdentActivity.diaxIdentProvider = (DiaxIdentProvider) this.diaxIdentProvider.get();
        // get() is called again a few lines below for connectedVehicleProvider, so the two fields
        // hold one instance only if the binding returns the same object each time.
        manualVehicleIdentActivity.carDataProvider = (ConnectedVehicleProvider) this.carDataProvider.get();
        manualVehicleIdentActivity.liveDongleProvider = (LiveDongleProvider) this.liveDongleProvider.get();
        manualVehicleIdentActivity.garageVehicleProvider = (GarageProvider) this.garageVehicleProvider.get();
        manualVehicleIdentActivity.connectedVehicleProvider = (ConnectedVehicleProvider) this.carDataProvider.get();
        manualVehicleIdentActivity.mileageProvider = (MileageProvider) this.mileageProvider.get();
        manualVehicleIdentActivity.costProvider = (CostProvider) this.costProvider.get();
        manualVehicleIdentActivity.manualVinProvider = (ManualVinStatusProvider) this.manualVinProvider.get();
        manualVehicleIdentActivity.accountProvider = (AccountProvider) this.accountProvider.get();
        manualVehicleIdentActivity.pairingProvider = (PairingProvider) this.pairingProvider.get();
        // The SharedPreferences instance comes from the provider, so which preferences file the
        // activity gets is decided by the binding, not by the activity.
        manualVehicleIdentActivity.sharedPreferences = (SharedPreferences) this.sharedPreferencesProvider.get();
        manualVehicleIdentActivity.diaxSwitcher = (DiaxSwitcher) this.diaxSwitcherProvider.get();
        // The field's type makes Java insert an implicit cast here. If the raw provider passed to
        // the constructor yields another type, this assignment fails with a ClassCastException.
        manualVehicleIdentActivity.favoriteServiceManger = this.favoriteServiceMangerProvider.get();
        // Calls the factory's own get() and casts the result, since the field is stored as the
        // factory type.
        manualVehicleIdentActivity.compatibilityCheckManager = (CompatibilityCheckManager) this.compatibilityCheckManagerProvider.get();
    }

    /**
     * Nineteen nested checks run in parameter order, each storing its argument before descending.
     * With assertions enabled, the first null throws an AssertionError without a message. With
     * assertions disabled, nulls are stored, and any null provider that injectMembers calls get()
     * on fails only then, with a NullPointerException. The parameter order differs from the field
     * order. trackerProvider and favoriteServiceMangerProvider are raw, so any Provider fits those
     * positions.
     */
    private ManualVehicleIdentActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageVehicleProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider, Provider<DiaxIdentProvider> diaxIdentProvider, Provider<ConnectedVehicleProvider> carDataProvider, Provider<CostProvider> costProvider, Provider<PairingProvider> pairingProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider favoriteServiceMangerProvider, CompatibilityCheckManager_Factory compatibilityCheckManagerProvider) {
        if ($assertionsDisabled || syncManagerProvider != null) {
            this.syncManagerProvider = syncManagerProvider;
            if ($assertionsDisabled || drivingProvider != null) {
                this.drivingProvider = drivingProvider;
                if ($assertionsDisabled || garageVehicleProvider != null) {
                    this.garageVehicleProvider = garageVehicleProvider;
                    if ($assertionsDisabled || liveDongleProvider != null) {
                        this.liveDongleProvider = liveDongleProvider;
                        if ($assertionsDisabled || accountProvider != null) {
                            this.accountProvider = accountProvider;
                            if ($assertionsDisabled || diaxSwitcherProvider != null) {
                                this.diaxSwitcherProvider = diaxSwitcherProvider;
                                if ($assertionsDisabled || tripProvider != null) {
                                    this.tripProvider = tripProvider;
                                    if ($assertionsDisabled || manualVinProvider != null) {
                                        this.manualVinProvider = manualVinProvider;
                                        if ($assertionsDisabled || errorProvider != null) {
                                            this.errorProvider = errorProvider;
                                            if ($assertionsDisabled || mileageProvider != null) {
                                                this.mileageProvider = mileageProvider;
                                                if ($assertionsDisabled || eventBusProvider != null) {
                                                    this.eventBusProvider = eventBusProvider;
                                                    if ($assertionsDisabled || trackerProvider != null) {
                                                        this.trackerProvider = trackerProvider;
                                                        // From here on, the chain covers the seven sources
                                                        // used only by this activity's own fields, in the
                                                        // same order as the parameters.
                                                        if ($assertionsDisabled || diaxIdentProvider != null) {
                                                            this.diaxIdentProvider = diaxIdentProvider;
                                                            if ($assertionsDisabled || carDataProvider != null) {
                                                                this.carDataProvider = carDataProvider;
                                                                if ($assertionsDisabled || costProvider != null) {
                                                                    this.costProvider = costProvider;
                                                                    if ($assertionsDisabled || pairingProvider != null) {
                                                                        this.pairingProvider = pairingProvider;
                                                                        if ($assertionsDisabled || sharedPreferencesProvider != null) {
                                                                            this.sharedPreferencesProvider = sharedPreferencesProvider;
                                                                            if ($assertionsDisabled || favoriteServiceMangerProvider != null) {
                                                                                this.favoriteServiceMangerProvider = favoriteServiceMangerProvider;
                                                                                if ($assertionsDisabled || compatibilityCheckManagerProvider != null) {
                                                                                    this.compatibilityCheckManagerProvider = compatibilityCheckManagerProvider;
                                                                                    // Reached only after all nineteen sources are
                                                                                    // stored. Each throw below belongs to one parameter,
                                                                                    // starting from the innermost check.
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
     * The only way to build the injector, since the constructor is private. Arguments are
     * positional: mixing up two typed providers does not compile, but the raw trackerProvider and
     * favoriteServiceMangerProvider positions accept any Provider, and the last position takes
     * only the concrete factory.
     */
    public static ManualVehicleIdentActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageVehicleProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider, Provider<DiaxIdentProvider> diaxIdentProvider, Provider<ConnectedVehicleProvider> carDataProvider, Provider<CostProvider> costProvider, Provider<PairingProvider> pairingProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider favoriteServiceMangerProvider, CompatibilityCheckManager_Factory compatibilityCheckManagerProvider) {
        return new ManualVehicleIdentActivity_MembersInjector(syncManagerProvider, drivingProvider, garageVehicleProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, diaxIdentProvider, carDataProvider, costProvider, pairingProvider, sharedPreferencesProvider, favoriteServiceMangerProvider, compatibilityCheckManagerProvider);
    }
}
