/*
 * Fills the brand activity's injected fields from thirteen providers. create is the factory, and
 * the private constructor stores each provider. injectMembers hands most base-class fields to
 * BaseActivity_MembersInjector helpers. It wraps syncManager in a lazy holder and resolves
 * carDataProvider at once. It must run before onCreate, because onCreate uses carDataProvider.
 */
package de.velleren.connected.setup;

import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class VehicleIdentManualBrandActivity_MembersInjector
        implements MembersInjector<VehicleIdentManualBrandActivity> {
    /**
     * Every provider except trackerProvider is a raw type, so the value types are checked only at
     * the cast or helper that consumes them.
     */
    private final Provider accountProvider;
    private final Provider carDataProvider;
    private final Provider diaxSwitcherProvider;
    private final Provider drivingProvider;
    private final Provider errorProvider;
    private final Provider eventBusProvider;
    private final Provider garageProvider;
    private final Provider liveDongleProvider;
    private final Provider manualVinStatusProvider;
    private final Provider mileageProvider;
    private final Provider syncManagerProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider tripProvider;

    /**
     * All parameters are raw Providers, so swapping two arguments still compiles and only fails
     * when a value is cast or used. The twelfth parameter, provider, becomes trackerProvider.
     */
    private VehicleIdentManualBrandActivity_MembersInjector(Provider syncManagerProvider,
            Provider drivingProvider, Provider garageProvider,
            Provider liveDongleProvider, Provider accountProvider,
            Provider diaxSwitcherProvider, Provider tripProvider,
            Provider manualVinStatusProvider, Provider errorProvider,
            Provider mileageProvider, Provider eventBusProvider,
            Provider provider, Provider carDataProvider) {
        // These null checks run only when Java assertions are enabled. Otherwise a null provider
        // is stored and fails later, when it is used.
        assert syncManagerProvider != null;
        this.syncManagerProvider = syncManagerProvider;
        assert drivingProvider != null;
        this.drivingProvider = drivingProvider;
        assert garageProvider != null;
        this.garageProvider = garageProvider;
        assert liveDongleProvider != null;
        this.liveDongleProvider = liveDongleProvider;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert diaxSwitcherProvider != null;
        this.diaxSwitcherProvider = diaxSwitcherProvider;
        assert tripProvider != null;
        this.tripProvider = tripProvider;
        assert manualVinStatusProvider != null;
        this.manualVinStatusProvider = manualVinStatusProvider;
        assert errorProvider != null;
        this.errorProvider = errorProvider;
        assert mileageProvider != null;
        this.mileageProvider = mileageProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert provider != null;
        this.trackerProvider = provider;
        assert carDataProvider != null;
        this.carDataProvider = carDataProvider;
    }

    /**
     * The parameter order matches the constructor's exactly, and the arguments are passed straight
     * through.
     */
    public static VehicleIdentManualBrandActivity_MembersInjector create(
            Provider syncManagerProvider, Provider drivingProvider,
            Provider garageProvider, Provider liveDongleProvider,
            Provider accountProvider, Provider diaxSwitcherProvider,
            Provider tripProvider, Provider manualVinStatusProvider,
            Provider errorProvider, Provider mileageProvider,
            Provider eventBusProvider, Provider provider,
            Provider carDataProvider) {
        return new VehicleIdentManualBrandActivity_MembersInjector(syncManagerProvider,
                drivingProvider, garageProvider, liveDongleProvider, accountProvider,
                diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider,
                mileageProvider, eventBusProvider, provider, carDataProvider);
    }

    @Override
    public void injectMembers(VehicleIdentManualBrandActivity vehicleIdentManualBrandActivity) {
        // A null target is rejected up front with an explicit message.
        if (vehicleIdentManualBrandActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy wraps the provider so that get() runs at most once, on first access,
        // and the result is cached. syncManager is therefore not created during injection.
        vehicleIdentManualBrandActivity.syncManager =
                DoubleCheck.lazy(this.syncManagerProvider);
        BaseActivity_MembersInjector.injectDrivingProvider(vehicleIdentManualBrandActivity,
                this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(vehicleIdentManualBrandActivity,
                this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(vehicleIdentManualBrandActivity,
                this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(vehicleIdentManualBrandActivity,
                this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(vehicleIdentManualBrandActivity,
                this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(vehicleIdentManualBrandActivity,
                this.tripProvider);
        BaseActivity_MembersInjector
                .injectManualVinStatusProvider(vehicleIdentManualBrandActivity,
                        this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(vehicleIdentManualBrandActivity,
                this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(vehicleIdentManualBrandActivity,
                this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(vehicleIdentManualBrandActivity,
                this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(vehicleIdentManualBrandActivity,
                this.trackerProvider);
        // Resolved eagerly, so the ConnectedVehicleProvider exists as soon as injection finishes.
        vehicleIdentManualBrandActivity.carDataProvider =
                (ConnectedVehicleProvider) this.carDataProvider.get();
    }
}
