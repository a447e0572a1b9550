/*
 * Supplies VehicleDetailsPresenter instances by calling PresenterModule.providePresenter. Its
 * arguments are the item factory, garage provider, parameters, compatibility checker and teaser
 * resolver taken from their providers, plus a lazy TripProvider holder. Each get asks every
 * provider again and builds a new presenter.
 */
package de.velleren.connected.garage.details;

import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.garage.VehicleDetailsParameters;
import de.velleren.connected.teaser.model.TeaserResolver;

import javax.inject.Provider;

public final class VehicleDetailsComponent_PresenterModule_ProvideFactory implements Factory<VehicleDetailsPresenter> {
    private final Provider<CompatibilityCheckProvider> compatProvider;
    private final Provider<VehicleDetailsItemFactory> itemProvider;
    private final VehicleDetailsComponent.PresenterModule module;
    /**
     * Holds the provider passed in as garageProvider; its value becomes the presenter's
     * GarageProvider.
     */
    private final Provider<GarageProvider> pairedCarsProvider;
    private final Provider<VehicleDetailsParameters> parametersProvider;
    private final Provider<TeaserResolver> teaserResolverProvider;
    private final Provider<TripProvider> tripProvider;

    @Override
    public VehicleDetailsPresenter get() {
        // checkNotNull turns a null result from the module into a NullPointerException carrying
        // the given message. The lazy trip holder defers creating TripProvider until the presenter
        // first reads it.
        return (VehicleDetailsPresenter) Preconditions.checkNotNull(this.module.providePresenter((VehicleDetailsItemFactory) this.itemProvider.get(), (GarageProvider) this.pairedCarsProvider.get(), (VehicleDetailsParameters) this.parametersProvider.get(), (CompatibilityCheckProvider) this.compatProvider.get(), (TeaserResolver) this.teaserResolverProvider.get(), DoubleCheck.lazy(this.tripProvider)), "Cannot return null from a non-@Nullable @Provides method");
    }

    private VehicleDetailsComponent_PresenterModule_ProvideFactory(VehicleDetailsComponent.PresenterModule module, Provider<VehicleDetailsItemFactory> itemProvider, Provider<GarageProvider> garageProvider, Provider<VehicleDetailsParameters> parametersProvider, Provider<CompatibilityCheckProvider> compatProvider, Provider<TeaserResolver> teaserResolverProvider, Provider<TripProvider> tripProvider) {
        assert module != null;
        this.module = module;
        assert itemProvider != null;
        this.itemProvider = itemProvider;
        assert garageProvider != null;
        this.pairedCarsProvider = garageProvider;
        assert parametersProvider != null;
        this.parametersProvider = parametersProvider;
        assert compatProvider != null;
        this.compatProvider = compatProvider;
        assert teaserResolverProvider != null;
        this.teaserResolverProvider = teaserResolverProvider;
        assert tripProvider != null;
        this.tripProvider = tripProvider;
    }

    /**
     * Static entry point for the component; because the constructor is private, every instance of
     * this factory comes from here.
     */
    public static Factory<VehicleDetailsPresenter> create(VehicleDetailsComponent.PresenterModule module, Provider<VehicleDetailsItemFactory> itemProvider, Provider<GarageProvider> garageProvider, Provider<VehicleDetailsParameters> parametersProvider, Provider<CompatibilityCheckProvider> compatProvider, Provider<TeaserResolver> teaserResolverProvider, Provider<TripProvider> tripProvider) {
        return new VehicleDetailsComponent_PresenterModule_ProvideFactory(module, itemProvider, garageProvider, parametersProvider, compatProvider, teaserResolverProvider, tripProvider);
    }
}
