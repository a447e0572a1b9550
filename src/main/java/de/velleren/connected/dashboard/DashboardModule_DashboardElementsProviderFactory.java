/*
 * Supplies a DashboardItemFactory each time get() is called. It pulls one value from each of
 * sixteen stored dependency sources and passes them to DashboardModule.createDashboardItemFactory.
 * The constructor is private, so instances come only from create(), which stores the module and
 * the sources unchanged. This class caches nothing, so every get() builds a fresh item factory.
 * The one deferral is the trip provider, which goes in as a Lazy rather than a resolved value.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.api.trip.TripProvider;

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

public final class DashboardModule_DashboardElementsProviderFactory implements Factory {
    /**
     * Module whose createDashboardItemFactory does the construction; get() only gathers its
     * arguments.
     */
    private final DashboardModule module;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<TriplogProvider> triplogProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<ErrorProvider> errorProvider;
    /**
     * Filled from a raw Provider in the constructor, so its element type is taken on trust by
     * unchecked conversion.
     */
    private final Provider<ConnectedApplication> appProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<VehicleStatusProvider> vehicleStatusProvider;
    private final Provider<FirmwareProvider> firmwareProvider;
    private final Provider<PairingProvider> pairingProvider;
    /**
     * Held as the concrete TeaserResolver_Factory rather than a Provider, but it is read the same
     * way through get().
     */
    private final TeaserResolver_Factory teaserResolverProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<BluetoothProvider> bluetoothProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    /**
     * Never read directly; get() wraps it with DoubleCheck.lazy, so a TripProvider is obtained
     * only when the item factory first asks for it.
     */
    private final Provider<TripProvider> tripProvider;
    private final Provider<CompatibilityCheckProvider> compatProvider;
    private final Provider<LocationApi> locationProvider;

    /**
     * Reads every source at call time, so any scoping is decided by each Provider, not by this
     * class. The argument order matches createDashboardItemFactory, with compatProvider before
     * pairingProvider. If the module returns null, Preconditions.checkNotNull throws a
     * NullPointerException with the given message.
     */
    @Override
    public final Object get() {
        // DoubleCheck.lazy builds a new Lazy on each get(). That Lazy calls tripProvider once on
        // its first use and then reuses the result for this item factory only.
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
     * Every argument is checked with assert. These checks run only when the JVM has assertions
     * enabled; otherwise a null is stored and surfaces later as a NullPointerException in get().
     */
    private DashboardModule_DashboardElementsProviderFactory(DashboardModule module, Provider<AccountProvider> accountProvider, Provider<TriplogProvider> triplogProvider, Provider<GarageProvider> garageProvider, Provider<ErrorProvider> errorProvider, Provider appProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<VehicleStatusProvider> vehicleStatusProvider, Provider<FirmwareProvider> firmwareProvider, Provider<CompatibilityCheckProvider> compatProvider, Provider<PairingProvider> pairingProvider, TeaserResolver_Factory teaserResolverProvider, Provider<EventBus> eventBusProvider, Provider<BluetoothProvider> bluetoothProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<LocationApi> locationProvider) {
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
     * Sole way to build this factory; it forwards all seventeen arguments in the constructor's
     * order.
     */
    public static DashboardModule_DashboardElementsProviderFactory create(DashboardModule module, Provider<AccountProvider> accountProvider, Provider<TriplogProvider> triplogProvider, Provider<GarageProvider> garageProvider, Provider<ErrorProvider> errorProvider, Provider appProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<VehicleStatusProvider> vehicleStatusProvider, Provider<FirmwareProvider> firmwareProvider, Provider<CompatibilityCheckProvider> compatProvider, Provider<PairingProvider> pairingProvider, TeaserResolver_Factory teaserResolverProvider, Provider<EventBus> eventBusProvider, Provider<BluetoothProvider> bluetoothProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<LocationApi> locationProvider) {
        return new DashboardModule_DashboardElementsProviderFactory(module, accountProvider, triplogProvider, garageProvider, errorProvider, appProvider, liveDongleProvider, vehicleStatusProvider, firmwareProvider, compatProvider, pairingProvider, teaserResolverProvider, eventBusProvider, bluetoothProvider, diaxSwitcherProvider, tripProvider, locationProvider);
    }
}
