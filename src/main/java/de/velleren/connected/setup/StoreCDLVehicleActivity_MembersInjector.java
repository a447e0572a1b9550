/*
 * Fills the dependency fields of a StoreCDLVehicleActivity from nineteen javax.inject Providers,
 * which create() passes to the private constructor and the injector keeps. injectMembers first
 * sets syncManager to a Dagger DoubleCheck lazy. It then hands eleven providers to
 * BaseActivity_MembersInjector for the inherited fields. Last it calls get() on thirteen providers
 * to set the activity's own fields directly. The garage, live-dongle, account, manual-VIN, mileage
 * and diax-switcher providers are used in both the inherited step and the own-field step.
 */
package de.velleren.connected.setup;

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
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.favoriteservice.FavoriteServiceManger;

import javax.inject.Provider;

public final class StoreCDLVehicleActivity_MembersInjector implements MembersInjector {
    /**
     * Only this provider is wrapped lazily, so the activity gets a Lazy that calls it on first use
     * and caches the result, instead of a value fetched during injection.
     */
    private final Provider syncManagerProvider;
    private final Provider drivingProvider;
    /**
     * One provider serves both the inherited garage field and the activity's own mGarageProvider;
     * the liveDongle, account, manualVin, mileage and diaxSwitcher providers are shared the same
     * way.
     */
    private final Provider garageProvider;
    private final Provider liveDongleProvider;
    private final Provider accountProvider;
    private final Provider diaxSwitcherProvider;
    private final Provider tripProvider;
    private final Provider manualVinProvider;
    private final Provider errorProvider;
    private final Provider mileageProvider;
    private final Provider eventBusProvider;
    /**
     * Typed, as is favoriteServiceMangerProvider, so its get() needs no cast. The raw providers
     * are cast in injectMembers to each field's type, and that cast throws ClassCastException if a
     * provider yields another type.
     */
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider connectedVehicleProvider;
    private final Provider costProvider;
    private final Provider diaxIdentProvider;
    private final Provider pairingProvider;
    private final Provider<FavoriteServiceManger> favoriteServiceMangerProvider;
    private final Provider mUserPreferencesProvider;
    private final Provider encryptedPreferencesProvider;

    @Override
    public final void injectMembers(Object object) {
        // The raw MembersInjector takes Object, so passing any other type fails here with
        // ClassCastException, while a null passes the cast and is caught by the check below.
        StoreCDLVehicleActivity instance = (StoreCDLVehicleActivity) object;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited fields are filled next, then the activity's own; each own-field line below
        // calls get() once during this method.
        instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        BaseActivity_MembersInjector.injectDrivingProvider(instance, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(instance, this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(instance, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(instance, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(instance, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(instance, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, this.manualVinProvider);
        BaseActivity_MembersInjector.injectErrorProvider(instance, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(instance, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(instance, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(instance, this.trackerProvider);
        // From here each value is fetched eagerly. Whether it is the same instance the base step
        // received depends on how the provider is bound, not on this code.
        instance.mGarageProvider = (GarageProvider) this.garageProvider.get();
        instance.mAccountProvider = (AccountProvider) this.accountProvider.get();
        instance.mLiveDongleProvider = (LiveDongleProvider) this.liveDongleProvider.get();
        instance.mileageProvider = (MileageProvider) this.mileageProvider.get();
        instance.connectedVehicleProvider = (ConnectedVehicleProvider) this.connectedVehicleProvider.get();
        instance.costProvider = (CostProvider) this.costProvider.get();
        instance.diaxIdentProvider = (DiaxIdentProvider) this.diaxIdentProvider.get();
        instance.manualVinProvider = (ManualVinStatusProvider) this.manualVinProvider.get();
        instance.pairingProvider = (PairingProvider) this.pairingProvider.get();
        instance.favoriteServiceManger = this.favoriteServiceMangerProvider.get();
        instance.mUserPreferences = (SharedPreferences) this.mUserPreferencesProvider.get();
        instance.encryptedPreferences = (SharedPreferences) this.encryptedPreferencesProvider.get();
        instance.diaxSwitcher = (DiaxSwitcher) this.diaxSwitcherProvider.get();
    }

    /**
     * Each assert only runs with assertions enabled; otherwise a null provider is stored as is and
     * first shows up as a NullPointerException inside injectMembers.
     */
    private StoreCDLVehicleActivity_MembersInjector(Provider syncManagerProvider, Provider drivingProvider, Provider garageProviderAndMGarageProvider, Provider liveDongleProviderAndMLiveDongleProvider, Provider accountProviderAndMAccountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinProviderAndManualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider, Provider connectedVehicleProvider, Provider costProvider, Provider diaxIdentProvider, Provider pairingProvider, Provider favoriteServiceMangerProvider, Provider mUserPreferencesProvider, Provider encryptedPreferencesProvider) {
        assert syncManagerProvider != null;
        this.syncManagerProvider = syncManagerProvider;
        assert drivingProvider != null;
        this.drivingProvider = drivingProvider;
        assert garageProviderAndMGarageProvider != null;
        this.garageProvider = garageProviderAndMGarageProvider;
        assert liveDongleProviderAndMLiveDongleProvider != null;
        this.liveDongleProvider = liveDongleProviderAndMLiveDongleProvider;
        assert accountProviderAndMAccountProvider != null;
        this.accountProvider = accountProviderAndMAccountProvider;
        assert diaxSwitcherProvider != null;
        this.diaxSwitcherProvider = diaxSwitcherProvider;
        assert tripProvider != null;
        this.tripProvider = tripProvider;
        assert manualVinProviderAndManualVinStatusProvider != null;
        this.manualVinProvider = manualVinProviderAndManualVinStatusProvider;
        assert errorProvider != null;
        this.errorProvider = errorProvider;
        assert mileageProvider != null;
        this.mileageProvider = mileageProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert connectedVehicleProvider != null;
        this.connectedVehicleProvider = connectedVehicleProvider;
        assert costProvider != null;
        this.costProvider = costProvider;
        assert diaxIdentProvider != null;
        this.diaxIdentProvider = diaxIdentProvider;
        assert pairingProvider != null;
        this.pairingProvider = pairingProvider;
        assert favoriteServiceMangerProvider != null;
        this.favoriteServiceMangerProvider = favoriteServiceMangerProvider;
        assert mUserPreferencesProvider != null;
        this.mUserPreferencesProvider = mUserPreferencesProvider;
        assert encryptedPreferencesProvider != null;
        this.encryptedPreferencesProvider = encryptedPreferencesProvider;
    }

    /**
     * Arguments are forwarded strictly by position. Because the providers are raw, swapping two of
     * them still compiles and only fails at the casts in injectMembers.
     */
    public static StoreCDLVehicleActivity_MembersInjector create(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider, Provider connectedVehicleProvider, Provider costProvider, Provider diaxIdentProvider, Provider pairingProvider, Provider favoriteServiceMangerProvider, Provider mUserPreferencesProvider, Provider encryptedPreferencesProvider) {
        return new StoreCDLVehicleActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, connectedVehicleProvider, costProvider, diaxIdentProvider, pairingProvider, favoriteServiceMangerProvider, mUserPreferencesProvider, encryptedPreferencesProvider);
    }
}
