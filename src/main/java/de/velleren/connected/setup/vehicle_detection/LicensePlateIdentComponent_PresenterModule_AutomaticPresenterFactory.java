package de.velleren.connected.setup.vehicle_detection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.AccountProvider2;
import de.velleren.connected.ConnectedVehicleProvider2;
import de.velleren.connected.CostProvider2;
import de.velleren.connected.DiaxIdentProvider2;
import de.velleren.connected.DiaxSwitcherProvider;
import de.velleren.connected.GarageProvider2;
import de.velleren.connected.LiveDongleProvider2;
import de.velleren.connected.ManualVinStatusProvider2;
import de.velleren.connected.MileageProvider2;
import de.velleren.connected.PairingProvider2;
import de.velleren.connected.SharedPreferencesFactory;
import de.velleren.connected.favoriteservice.FavoriteServiceManger;

/**
 * This factory builds IdentAutomatic by resolving each of its providers on every call to get.
 */
public final class LicensePlateIdentComponent_PresenterModule_AutomaticPresenterFactory implements Factory<VehicleDetectionPresenter.IdentAutomatic> {
    /**
     * This flag is true when assertions are disabled for this class; then the constructor's null
     * checks always pass.
     */
    private static boolean assertionsDisabled = !LicensePlateIdentComponent_PresenterModule_AutomaticPresenterFactory.class.desiredAssertionStatus();
    private final LicensePlateIdentComponent.PresenterModule module;
    private final AccountProvider2 accountProviderFactory;
    private final ConnectedVehicleProvider2 connectedVehicleProviderFactory;
    private final CostProvider2 costProviderFactory;
    private final GarageProvider2 garageProviderFactory;
    private final PairingProvider2 pairingProviderFactory;
    private final LiveDongleProvider2 liveDongleProviderFactory;
    private final ManualVinStatusProvider2 manualVinProviderFactory;
    private final MileageProvider2 mileageProviderFactory;
    private final DiaxIdentProvider2 diaxIdentProviderFactory;
    private final SharedPreferencesFactory preferencesProviderFactory;
    private final DiaxSwitcherProvider diaxSwitcherProviderFactory;
    private final javax.inject.Provider<FavoriteServiceManger> favoriteServiceMangerProvider;

    @Override
    public final VehicleDetectionPresenter.IdentAutomatic get() {
        // Each dependency is fetched again on every call. A null from provideAutomaticIdent raises
        // a NullPointerException with the given message.
        return (VehicleDetectionPresenter.IdentAutomatic) Preconditions.checkNotNull(this.module.provideAutomaticIdent(this.accountProviderFactory.get(), this.connectedVehicleProviderFactory.get(), this.costProviderFactory.get(), this.garageProviderFactory.get(), this.manualVinProviderFactory.get(), this.pairingProviderFactory.get(), this.liveDongleProviderFactory.get(), this.mileageProviderFactory.get(), this.diaxIdentProviderFactory.get(), this.preferencesProviderFactory.get(), this.diaxSwitcherProviderFactory.get(), this.favoriteServiceMangerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private LicensePlateIdentComponent_PresenterModule_AutomaticPresenterFactory(LicensePlateIdentComponent.PresenterModule module, AccountProvider2 accountProviderFactory, ConnectedVehicleProvider2 connectedVehicleProviderFactory, CostProvider2 costProviderFactory, GarageProvider2 garageProviderFactory, ManualVinStatusProvider2 manualVinProviderFactory, PairingProvider2 pairingProviderFactory, LiveDongleProvider2 liveDongleProviderFactory, MileageProvider2 mileageProviderFactory, DiaxIdentProvider2 diaxIdentProviderFactory, SharedPreferencesFactory preferencesProviderFactory, DiaxSwitcherProvider diaxSwitcherProviderFactory, javax.inject.Provider<FavoriteServiceManger> favoriteServiceMangerProvider) {
        // Each nested branch stores one argument only after its null check. When assertions are
        // enabled, any null argument throws AssertionError before the later fields are set.
        if (assertionsDisabled || (module != null)) {
            this.module = module;
            if (assertionsDisabled || (accountProviderFactory != null)) {
                this.accountProviderFactory = accountProviderFactory;
                if (assertionsDisabled || (connectedVehicleProviderFactory != null)) {
                    this.connectedVehicleProviderFactory = connectedVehicleProviderFactory;
                    if (assertionsDisabled || (costProviderFactory != null)) {
                        this.costProviderFactory = costProviderFactory;
                        if (assertionsDisabled || (garageProviderFactory != null)) {
                            this.garageProviderFactory = garageProviderFactory;
                            if (assertionsDisabled || (manualVinProviderFactory != null)) {
                                this.manualVinProviderFactory = manualVinProviderFactory;
                                if (assertionsDisabled || (pairingProviderFactory != null)) {
                                    this.pairingProviderFactory = pairingProviderFactory;
                                    if (assertionsDisabled || (liveDongleProviderFactory != null)) {
                                        this.liveDongleProviderFactory = liveDongleProviderFactory;
                                        if (assertionsDisabled || (mileageProviderFactory != null)) {
                                            this.mileageProviderFactory = mileageProviderFactory;
                                            if (assertionsDisabled || (diaxIdentProviderFactory != null)) {
                                                this.diaxIdentProviderFactory = diaxIdentProviderFactory;
                                                if (assertionsDisabled || (preferencesProviderFactory != null)) {
                                                    this.preferencesProviderFactory = preferencesProviderFactory;
                                                    if (assertionsDisabled || (diaxSwitcherProviderFactory != null)) {
                                                        this.diaxSwitcherProviderFactory = diaxSwitcherProviderFactory;
                                                        if (assertionsDisabled || (favoriteServiceMangerProvider != null)) {
                                                            this.favoriteServiceMangerProvider = favoriteServiceMangerProvider;
                                                        } else {
                                                            throw new AssertionError();
                                                        }
                                                    } else {
                                                        throw new AssertionError();
                                                    }
                                                } else {
                                                    throw new AssertionError();
                                                }
                                            } else {
                                                throw new AssertionError();
                                            }
                                        } else {
                                            throw new AssertionError();
                                        }
                                    } else {
                                        throw new AssertionError();
                                    }
                                } else {
                                    throw new AssertionError();
                                }
                            } else {
                                throw new AssertionError();
                            }
                        } else {
                            throw new AssertionError();
                        }
                    } else {
                        throw new AssertionError();
                    }
                } else {
                    throw new AssertionError();
                }
            } else {
                throw new AssertionError();
            }
        } else {
            throw new AssertionError();
        }
    }

    /**
     * This is the only way to construct the factory, because the constructor is private. The
     * argument order must match the constructor.
     */
    public static LicensePlateIdentComponent_PresenterModule_AutomaticPresenterFactory create(LicensePlateIdentComponent.PresenterModule module, AccountProvider2 accountProviderFactory, ConnectedVehicleProvider2 connectedVehicleProviderFactory, CostProvider2 costProviderFactory, GarageProvider2 garageProviderFactory, ManualVinStatusProvider2 manualVinProviderFactory, PairingProvider2 pairingProviderFactory, LiveDongleProvider2 liveDongleProviderFactory, MileageProvider2 mileageProviderFactory, DiaxIdentProvider2 diaxIdentProviderFactory, SharedPreferencesFactory preferencesProviderFactory, DiaxSwitcherProvider diaxSwitcherProviderFactory, javax.inject.Provider<FavoriteServiceManger> favoriteServiceMangerProvider) {
        return new LicensePlateIdentComponent_PresenterModule_AutomaticPresenterFactory(module, accountProviderFactory, connectedVehicleProviderFactory, costProviderFactory, garageProviderFactory, manualVinProviderFactory, pairingProviderFactory, liveDongleProviderFactory, mileageProviderFactory, diaxIdentProviderFactory, preferencesProviderFactory, diaxSwitcherProviderFactory, favoriteServiceMangerProvider);
    }
}
