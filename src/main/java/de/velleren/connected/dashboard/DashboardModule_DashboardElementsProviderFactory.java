package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.vehicle_status.VehicleStatusProvider;
import com.bosch.CDLSDK.dongle.track.LocationApi;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.teaser.model.TeaserResolver;
import de.velleren.connected.teaser.model.TeaserResolver_Factory;

import javax.inject.Provider;

/**
 * Builds a new DashboardItemFactory on every get() call; nothing here caches the result, so any
 * scoping has to come from the caller.
 */
public final class DashboardModule_DashboardElementsProviderFactory implements Factory {
    private final DashboardModule module;
    private final DaggerAppComponent$5 accountProvider;
    private final DaggerAppComponent$17 triplogProvider;
    private final DaggerAppComponent$3 garageProvider;
    private final DaggerAppComponent$9 errorProvider;
    private final Provider<ConnectedApplication> appProvider;
    private final DaggerAppComponent$4 liveDongleProvider;
    private final DaggerAppComponent$28 vehicleStatusProvider;
    private final DaggerAppComponent$15 firmwareProvider;
    private final DaggerAppComponent$22 pairingProvider;
    private final TeaserResolver_Factory teaserResolverProvider;
    private final DaggerAppComponent$11 eventBusProvider;
    private final DaggerAppComponent$29 bluetoothProvider;
    private final DaggerAppComponent$6 diaxSwitcherProvider;
    private final DaggerAppComponent$7 tripProvider;
    private final DaggerAppComponent$31 compatProvider;
    private final DaggerAppComponent$33 locationProvider;

    /**
     * Arguments are resolved in the module method's parameter order, which differs from the field
     * order; compatProvider is fetched before pairingProvider to match createDashboardItemFactory.
     */
    @Override
    public final Object get() {
        // checkNotNull turns a null result from the module into an immediate NullPointerException
        // carrying this message, instead of letting null reach an injection site.
        return (DashboardItemFactory) Preconditions.checkNotNull(this.module.createDashboardItemFactory((AccountProvider) this.accountProvider.get(),
                        (TriplogProvider) this.triplogProvider.get(),
                        (GarageProvider) this.garageProvider.get(),
                        (ErrorProvider) this.errorProvider.get(),
                        this.appProvider.get(),
                        (LiveDongleProvider) this.liveDongleProvider.get(),
                        (VehicleStatusProvider) this.vehicleStatusProvider.get(),
                        (FirmwareProvider) this.firmwareProvider.get(),
                        (CompatibilityCheckProvider) this.compatProvider.get(),
                        (PairingProvider) this.pairingProvider.get(),
                        (TeaserResolver) this.teaserResolverProvider.get(),
                        (EventBus) this.eventBusProvider.get(),
                        (BluetoothProvider) this.bluetoothProvider.get(),
                        (DiaxSwitcher) this.diaxSwitcherProvider.get(),
                        DoubleCheck.lazy(this.tripProvider),
                        (LocationApi) this.locationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Null checks are plain asserts, so with assertions disabled a null dependency is stored and
     * only fails later, inside get().
     */
    private DashboardModule_DashboardElementsProviderFactory(DashboardModule module, DaggerAppComponent$5 accountProvider, DaggerAppComponent$17 triplogProvider, DaggerAppComponent$3 garageProvider, DaggerAppComponent$9 errorProvider, Provider appProvider, DaggerAppComponent$4 liveDongleProvider, DaggerAppComponent$28 vehicleStatusProvider, DaggerAppComponent$15 firmwareProvider, DaggerAppComponent$31 compatProvider, DaggerAppComponent$22 pairingProvider, TeaserResolver_Factory teaserResolverProvider, DaggerAppComponent$11 eventBusProvider, DaggerAppComponent$29 bluetoothProvider, DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripProvider, DaggerAppComponent$33 locationProvider) {
        assert module != null;
        this.module = module;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert triplogProvider != null;
        this.triplogProvider = triplogProvider;
        assert garageProvider != null;
        this.garageProvider = garageProvider;
        assert errorProvider != null;
        this.errorProvider = errorProvider;
        assert appProvider != null;
        this.appProvider = appProvider;
        assert liveDongleProvider != null;
        this.liveDongleProvider = liveDongleProvider;
        assert vehicleStatusProvider != null;
        this.vehicleStatusProvider = vehicleStatusProvider;
        assert firmwareProvider != null;
        this.firmwareProvider = firmwareProvider;
        assert compatProvider != null;
        this.compatProvider = compatProvider;
        assert pairingProvider != null;
        this.pairingProvider = pairingProvider;
        assert teaserResolverProvider != null;
        this.teaserResolverProvider = teaserResolverProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert bluetoothProvider != null;
        this.bluetoothProvider = bluetoothProvider;
        assert diaxSwitcherProvider != null;
        this.diaxSwitcherProvider = diaxSwitcherProvider;
        assert tripProvider != null;
        this.tripProvider = tripProvider;
        assert locationProvider != null;
        this.locationProvider = locationProvider;
    }

    /**
     * Static entry point used by the component; the argument order must match the constructor,
     * where compatProvider precedes pairingProvider.
     */
    public static DashboardModule_DashboardElementsProviderFactory create(DashboardModule module, DaggerAppComponent$5 accountProvider, DaggerAppComponent$17 triplogProvider, DaggerAppComponent$3 garageProvider, DaggerAppComponent$9 errorProvider, Provider appProvider, DaggerAppComponent$4 liveDongleProvider, DaggerAppComponent$28 vehicleStatusProvider, DaggerAppComponent$15 firmwareProvider, DaggerAppComponent$31 compatProvider, DaggerAppComponent$22 pairingProvider, TeaserResolver_Factory teaserResolverProvider, DaggerAppComponent$11 eventBusProvider, DaggerAppComponent$29 bluetoothProvider, DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripProvider, DaggerAppComponent$33 locationProvider) {
        return new DashboardModule_DashboardElementsProviderFactory(module, accountProvider, triplogProvider, garageProvider, errorProvider, appProvider, liveDongleProvider, vehicleStatusProvider, firmwareProvider, compatProvider, pairingProvider, teaserResolverProvider, eventBusProvider, bluetoothProvider, diaxSwitcherProvider, tripProvider, locationProvider);
    }
}
