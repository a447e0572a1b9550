/*
 * Builds VehicleDetectionPresenter$IdentAutomatic values by delegating to
 * LicensePlateIdentComponent.PresenterModule.provideAutomaticIdent. create stores the module and
 * twelve providers; each get call pulls one value from each provider and passes them to the module
 * method in its parameter order. The factory stores no result of its own, so every get call runs
 * provideAutomaticIdent again, and whether the dependencies are shared or fresh is up to the
 * providers.
 */
package de.velleren.connected.setup.vehicle_detection;

import javax.inject.Provider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.account.AccountProvider;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.favoriteservice.FavoriteServiceManger;

public final class LicensePlateIdentComponent_PresenterModule_AutomaticPresenterFactory implements Factory<VehicleDetectionPresenter$IdentAutomatic> {
    /**
     * True when assertions are off for this class, which makes every null check in the constructor
     * pass; with assertions on, a null module or provider throws AssertionError at construction
     * instead of failing later in get.
     */
    private static boolean assertionsDisabled = !LicensePlateIdentComponent_PresenterModule_AutomaticPresenterFactory.class.desiredAssertionStatus();
    /**
     * Performs the actual construction in get and supplies the activity that becomes the variant's
     * first constructor argument.
     */
    private final LicensePlateIdentComponent.PresenterModule module;
    /**
     * Each provider field feeds exactly one argument of provideAutomaticIdent; the declaration
     * order of the fields differs from the argument order, which is fixed by the constructor and
     * by get.
     */
    private final Provider<AccountProvider> accountProviderFactory;
    private final Provider<ConnectedVehicleProvider> connectedVehicleProviderFactory;
    private final Provider<CostProvider> costProviderFactory;
    private final Provider<GarageProvider> garageProviderFactory;
    private final Provider<PairingProvider> pairingProviderFactory;
    private final Provider<LiveDongleProvider> liveDongleProviderFactory;
    private final Provider<ManualVinStatusProvider> manualVinProviderFactory;
    private final Provider<MileageProvider> mileageProviderFactory;
    private final Provider<DiaxIdentProvider> diaxIdentProviderFactory;
    private final Provider<SharedPreferences> preferencesProviderFactory;
    private final Provider<DiaxSwitcher> diaxSwitcherProviderFactory;
    /**
     * Written with the fully qualified name, but it is the same javax.inject.Provider type the
     * other fields use through the import.
     */
    private final javax.inject.Provider<FavoriteServiceManger> favoriteServiceMangerProvider;

    @Override
    public final VehicleDetectionPresenter$IdentAutomatic get() {
        // Arguments follow provideAutomaticIdent's order: account, connected vehicle, cost,
        // garage, manual VIN status, pairing, live dongle, mileage, diax ident, preferences, diax
        // switcher, favorite service manager. checkNotNull throws a NullPointerException with the
        // given message if the module returns null, so callers never receive a null variant.
        return (VehicleDetectionPresenter$IdentAutomatic) Preconditions.checkNotNull(this.module.provideAutomaticIdent(this.accountProviderFactory.get(), this.connectedVehicleProviderFactory.get(), this.costProviderFactory.get(), this.garageProviderFactory.get(), this.manualVinProviderFactory.get(), this.pairingProviderFactory.get(), this.liveDongleProviderFactory.get(), this.mileageProviderFactory.get(), this.diaxIdentProviderFactory.get(), this.preferencesProviderFactory.get(), this.diaxSwitcherProviderFactory.get(), this.favoriteServiceMangerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Private, so instances come only from create; each argument is checked in turn, outermost
     * first, and stored before the next check runs.
     */
    private LicensePlateIdentComponent_PresenterModule_AutomaticPresenterFactory(LicensePlateIdentComponent.PresenterModule module, Provider<AccountProvider> accountProviderFactory, Provider<ConnectedVehicleProvider> connectedVehicleProviderFactory, Provider<CostProvider> costProviderFactory, Provider<GarageProvider> garageProviderFactory, Provider<ManualVinStatusProvider> manualVinProviderFactory, Provider<PairingProvider> pairingProviderFactory, Provider<LiveDongleProvider> liveDongleProviderFactory, Provider<MileageProvider> mileageProviderFactory, Provider<DiaxIdentProvider> diaxIdentProviderFactory, Provider<SharedPreferences> preferencesProviderFactory, Provider<DiaxSwitcher> diaxSwitcherProviderFactory, javax.inject.Provider<FavoriteServiceManger> favoriteServiceMangerProvider) {
        // Example: with assertions enabled and pairingProviderFactory null, module through
        // manualVinProviderFactory are stored, then the pairing check fails and its else branch
        // throws AssertionError. With assertions disabled the same null is stored and only
        // surfaces as a NullPointerException when get calls pairingProviderFactory.get().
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
                                                            // The else branches unwind in reverse: this one
                                                            // belongs to the innermost check on
                                                            // favoriteServiceMangerProvider, and the last one
                                                            // belongs to the check on module.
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
     * Takes its arguments in the same order as the private constructor and passes them straight
     * through, so the same assertion checks apply to every instance.
     */
    public static LicensePlateIdentComponent_PresenterModule_AutomaticPresenterFactory create(LicensePlateIdentComponent.PresenterModule module, Provider<AccountProvider> accountProviderFactory, Provider<ConnectedVehicleProvider> connectedVehicleProviderFactory, Provider<CostProvider> costProviderFactory, Provider<GarageProvider> garageProviderFactory, Provider<ManualVinStatusProvider> manualVinProviderFactory, Provider<PairingProvider> pairingProviderFactory, Provider<LiveDongleProvider> liveDongleProviderFactory, Provider<MileageProvider> mileageProviderFactory, Provider<DiaxIdentProvider> diaxIdentProviderFactory, Provider<SharedPreferences> preferencesProviderFactory, Provider<DiaxSwitcher> diaxSwitcherProviderFactory, javax.inject.Provider<FavoriteServiceManger> favoriteServiceMangerProvider) {
        return new LicensePlateIdentComponent_PresenterModule_AutomaticPresenterFactory(module, accountProviderFactory, connectedVehicleProviderFactory, costProviderFactory, garageProviderFactory, manualVinProviderFactory, pairingProviderFactory, liveDongleProviderFactory, mileageProviderFactory, diaxIdentProviderFactory, preferencesProviderFactory, diaxSwitcherProviderFactory, favoriteServiceMangerProvider);
    }
}
