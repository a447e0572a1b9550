/*
 * Supplies VehicleDetailsItemFactory instances by calling PresenterModule.provideItemFactory with
 * dependencies drawn from nine providers. create stores the module and the providers. Every get
 * asks each provider again and builds a new factory. The exception is the trip provider, which is
 * wrapped in a lazy holder, so TripProvider is looked up only when that holder is first read.
 */
package de.velleren.connected.garage.details;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.teaser.model.TeaserResolver;

import javax.inject.Provider;

public final class VehicleDetailsComponent_PresenterModule_ItemProviderFactory implements Factory<VehicleDetailsItemFactory> {
    private final Provider<AccountProvider> accountProvider;
    private final Provider<CompatibilityCheckProvider> compatProvider;
    private final Provider<ConnectedVehicleProvider> connectedVehicleProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    /**
     * Module whose provideItemFactory performs the actual construction; this class only gathers
     * its arguments.
     */
    private final VehicleDetailsComponent.PresenterModule module;
    private final Provider<PairingProvider> pairingProvider;
    private final Provider<TeaserResolver> teaserResolverProvider;
    private final Provider<TripProvider> tripProvider;

    @Override
    public VehicleDetailsItemFactory get() {
        // DoubleCheck.lazy returns a Lazy that calls tripProvider on its first get and caches that
        // result. checkNotNull throws a NullPointerException with the given message if the module
        // returns null.
        return (VehicleDetailsItemFactory) Preconditions.checkNotNull(this.module.provideItemFactory((AccountProvider) this.accountProvider.get(), (GarageProvider) this.garageProvider.get(), (ConnectedVehicleProvider) this.connectedVehicleProvider.get(), (CompatibilityCheckProvider) this.compatProvider.get(), (PairingProvider) this.pairingProvider.get(), (TeaserResolver) this.teaserResolverProvider.get(), DoubleCheck.lazy(this.tripProvider), (DiaxSwitcher) this.diaxSwitcherProvider.get(), (LiveDongleProvider) this.liveDongleProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each provider is checked with an assert before it is stored; these checks execute only when
     * assertions are enabled in the runtime.
     */
    private VehicleDetailsComponent_PresenterModule_ItemProviderFactory(VehicleDetailsComponent.PresenterModule module, Provider<AccountProvider> accountProvider, Provider<GarageProvider> garageProvider, Provider<ConnectedVehicleProvider> connectedVehicleProvider, Provider<CompatibilityCheckProvider> compatProvider, Provider<PairingProvider> pairingProvider, Provider<TeaserResolver> teaserResolverProvider, Provider<TripProvider> tripProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<LiveDongleProvider> liveDongleProvider) {
        assert module != null;
        this.module = module;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert garageProvider != null;
        this.garageProvider = garageProvider;
        assert connectedVehicleProvider != null;
        this.connectedVehicleProvider = connectedVehicleProvider;
        assert compatProvider != null;
        this.compatProvider = compatProvider;
        assert pairingProvider != null;
        this.pairingProvider = pairingProvider;
        assert teaserResolverProvider != null;
        this.teaserResolverProvider = teaserResolverProvider;
        assert tripProvider != null;
        this.tripProvider = tripProvider;
        assert diaxSwitcherProvider != null;
        this.diaxSwitcherProvider = diaxSwitcherProvider;
        assert liveDongleProvider != null;
        this.liveDongleProvider = liveDongleProvider;
    }

    /**
     * Static entry point through which the component obtains this factory; the private constructor
     * leaves create as the only way to build one.
     */
    public static Factory<VehicleDetailsItemFactory> create(VehicleDetailsComponent.PresenterModule module, Provider<AccountProvider> accountProvider, Provider<GarageProvider> garageProvider, Provider<ConnectedVehicleProvider> connectedVehicleProvider, Provider<CompatibilityCheckProvider> compatProvider, Provider<PairingProvider> pairingProvider, Provider<TeaserResolver> teaserResolverProvider, Provider<TripProvider> tripProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<LiveDongleProvider> liveDongleProvider) {
        return new VehicleDetailsComponent_PresenterModule_ItemProviderFactory(module, accountProvider, garageProvider, connectedVehicleProvider, compatProvider, pairingProvider, teaserResolverProvider, tripProvider, diaxSwitcherProvider, liveDongleProvider);
    }
}
