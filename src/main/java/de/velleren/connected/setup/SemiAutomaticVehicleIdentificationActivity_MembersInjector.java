/*
 * Fills the injectable fields of SemiAutomaticVehicleIdentificationActivity from eighteen
 * Providers supplied through create in a fixed order. The private constructor stores them, and
 * when assertions are enabled it refuses a null Provider. injectMembers works in two stages. It
 * first hands the base activity's Providers to BaseActivity_MembersInjector and wraps SyncManager
 * lazily. It then calls get() for each of this activity's own fields. Three Providers (mileage,
 * manual VIN status and the switcher) serve both stages, so each can be asked for a value twice in
 * one injection.
 */
package de.velleren.connected.setup;

import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.account.AccountProvider;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.favoriteservice.FavoriteServiceManger;

import javax.inject.Provider;

public final class SemiAutomaticVehicleIdentificationActivity_MembersInjector implements MembersInjector<SemiAutomaticVehicleIdentificationActivity> {
    /**
     * Set once when the class is initialised from desiredAssertionStatus. While it is true, the
     * constructor skips every null check.
     */
    private static final /* synthetic */ boolean $assertionsDisabled;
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
     * From here down, each Provider feeds only a field declared on the subclass.
     * favoriteServiceMangerProvider and the preferences Provider are requested during
     * injectMembers alone.
     */
    private final Provider<DiaxIdentProvider> diaxIdentProvider;
    private final Provider<ConnectedVehicleProvider> connectedVehicleProvider;
    private final Provider<CostProvider> costProvider;
    private final Provider<PairingProvider> pairingProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    /**
     * The last constructor argument. Its check is the innermost one, so the injector is returned
     * only when every earlier Provider is non-null as well.
     */
    private final Provider<FavoriteServiceManger> favoriteServiceMangerProvider;

    static {
        $assertionsDisabled = !SemiAutomaticVehicleIdentificationActivity_MembersInjector.class.desiredAssertionStatus();
    }

    /**
     * Arguments pass straight to the constructor in this order. The thirteenth to sixteenth
     * parameters are stored as diaxIdentProvider, connectedVehicleProvider, costProvider and
     * pairingProvider, in that order, whatever their parameter names.
     */
    public static SemiAutomaticVehicleIdentificationActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider2, Provider<GarageProvider> garageProvider2, Provider<LiveDongleProvider> liveDongleProvider2, Provider<AccountProvider> accountProvider2, Provider<DiaxSwitcher> diaxSwitcherProvider2, Provider<TripProvider> tripProvider2, Provider<ManualVinStatusProvider> manualVinStatusProvider2, Provider<ErrorProvider> errorProvider2, Provider<MileageProvider> mileageProvider2, Provider<EventBus> eventBusProvider2, Provider<GoogleTagManagerModule.TagTracker> provider, Provider<DiaxIdentProvider> daggerAppComponent$21, Provider<ConnectedVehicleProvider> daggerAppComponent$19, Provider<CostProvider> daggerAppComponent$20, Provider<PairingProvider> daggerAppComponent$22, Provider<SharedPreferences> sharedPreferencesFactory, Provider<FavoriteServiceManger> provider2) {
        return new SemiAutomaticVehicleIdentificationActivity_MembersInjector(syncManagerProvider, drivingProvider2, garageProvider2, liveDongleProvider2, accountProvider2, diaxSwitcherProvider2, tripProvider2, manualVinStatusProvider2, errorProvider2, mileageProvider2, eventBusProvider2, provider, daggerAppComponent$21, daggerAppComponent$19, daggerAppComponent$20, daggerAppComponent$22, sharedPreferencesFactory, provider2);
    }

    /**
     * The base class fields are filled before the subclass fields. Any value the base helpers
     * fetch is therefore already in place when the direct get() calls below run.
     */
    @Override
    public void injectMembers(SemiAutomaticVehicleIdentificationActivity instance) {
        // A null activity fails here with a NullPointerException before any Provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy defers SyncManager: the Provider's get() runs once, on first use of the
        // Lazy, and the result is reused afterwards.
        instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Twelve helper calls hand Providers rather than values to the base injector, which
        // decides whether to fetch now or keep the Provider.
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
        // Every line from here on calls get() while injection runs, so these fields are filled
        // before injectMembers returns.
        instance.diaxIdentProvider = (DiaxIdentProvider) this.diaxIdentProvider.get();
        instance.connectedVehicleProvider = (ConnectedVehicleProvider) this.connectedVehicleProvider.get();
        // mileageProvider was already passed to injectMileageProvider above. This is a second,
        // separate request to the same Provider, and its result goes to this class's
        // mileageProvider field.
        instance.mileageProvider = (MileageProvider) this.mileageProvider.get();
        instance.costProvider = (CostProvider) this.costProvider.get();
        // The Provider already given to the base injector as manualVinStatusProvider is asked
        // again here, and its result goes to manualVinProvider.
        instance.manualVinProvider = (ManualVinStatusProvider) this.manualVinStatusProvider.get();
        instance.pairingProvider = (PairingProvider) this.pairingProvider.get();
        instance.sharedPreferences = (SharedPreferences) this.sharedPreferencesProvider.get();
        // diaxSwitcherProvider also served the base injection. Whether both requests yield the
        // same object depends on how that Provider is scoped.
        instance.diaxSwitcher = (DiaxSwitcher) this.diaxSwitcherProvider.get();
        // The last field set. A Provider that throws in get() leaves every field assigned before
        // it in place and every field after it unset.
        instance.favoriteServiceManger = this.favoriteServiceMangerProvider.get();
    }

    /**
     * Stores all eighteen Providers in parameter order. With assertions enabled, the first null
     * parameter throws an AssertionError before the remaining fields are assigned, so no injector
     * is produced.
     */
    private SemiAutomaticVehicleIdentificationActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider2, Provider<GarageProvider> garageProvider2, Provider<LiveDongleProvider> liveDongleProvider2, Provider<AccountProvider> accountProvider2, Provider<DiaxSwitcher> diaxSwitcherProvider2, Provider<TripProvider> tripProvider2, Provider<ManualVinStatusProvider> manualVinStatusProvider2, Provider<ErrorProvider> errorProvider2, Provider<MileageProvider> mileageProvider2, Provider<EventBus> eventBusProvider2, Provider<GoogleTagManagerModule.TagTracker> provider, Provider<DiaxIdentProvider> daggerAppComponent$21, Provider<ConnectedVehicleProvider> daggerAppComponent$19, Provider<CostProvider> daggerAppComponent$20, Provider<PairingProvider> daggerAppComponent$22, Provider<SharedPreferences> sharedPreferencesFactory, Provider<FavoriteServiceManger> provider2) {
        // Each level checks one parameter and stores it. The throw that follows a block matches
        // that block's own condition, for example the one directly after the syncManager block's
        // closing brace.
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
                                                        // daggerAppComponent$21 is stored as
                                                        // diaxIdentProvider. The next three checks store
                                                        // $19, $20 and $22 as the connected vehicle, cost
                                                        // and pairing Providers.
                                                        if ($assertionsDisabled || daggerAppComponent$21 != null) {
                                                            this.diaxIdentProvider = daggerAppComponent$21;
                                                            if ($assertionsDisabled || daggerAppComponent$19 != null) {
                                                                this.connectedVehicleProvider = daggerAppComponent$19;
                                                                if ($assertionsDisabled || daggerAppComponent$20 != null) {
                                                                    this.costProvider = daggerAppComponent$20;
                                                                    if ($assertionsDisabled || daggerAppComponent$22 != null) {
                                                                        this.pairingProvider = daggerAppComponent$22;
                                                                        if ($assertionsDisabled || sharedPreferencesFactory != null) {
                                                                            this.sharedPreferencesProvider = sharedPreferencesFactory;
                                                                            if ($assertionsDisabled || provider2 != null) {
                                                                                this.favoriteServiceMangerProvider = provider2;
                                                                                // Reached only when all eighteen checks have passed,
                                                                                // or when assertions are disabled.
                                                                                return;
                                                                            }
                                                                            // Thrown when favoriteServiceMangerProvider, the
                                                                            // last parameter, is null while assertions are
                                                                            // enabled.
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
        // Belongs to the first check, so a null syncManagerProvider is the earliest failure
        // reported.
        throw new AssertionError();
    }
}
