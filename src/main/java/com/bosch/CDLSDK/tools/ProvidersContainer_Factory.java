package com.bosch.CDLSDK.tools;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A Dagger Factory that builds a ProvidersContainer from seven Provider handles. The handles are
 * stored at construction. Each call to get() asks every handle for an instance and passes them, in
 * constructor order, to a new ProvidersContainer. Whether the providers inside are shared between
 * containers depends on what each Provider.get() returns.
 */
public final class ProvidersContainer_Factory implements Factory<ProvidersContainer> {
    private final Provider<AccountProvider> accountProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<ConnectedVehicleProvider> connectedVehicleProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider<TriplogProvider> triplogProvider;
    private final Provider<RefuelProvider> refuelProvider;
    private final Provider<CostProvider> costProvider;

    public ProvidersContainer_Factory(Provider<AccountProvider> accountProvider,
                                      Provider<GarageProvider> garageProvider,
                                      Provider<ConnectedVehicleProvider> connectedVehicleProvider,
                                      Provider<ErrorProvider> errorProvider,
                                      Provider<TriplogProvider> triplogProvider,
                                      Provider<RefuelProvider> refuelProvider,
                                      Provider<CostProvider> costProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null handle is
        // stored and fails only when get() dereferences it.
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert garageProvider != null;
        this.garageProvider = garageProvider;
        assert connectedVehicleProvider != null;
        this.connectedVehicleProvider = connectedVehicleProvider;
        assert errorProvider != null;
        this.errorProvider = errorProvider;
        assert triplogProvider != null;
        this.triplogProvider = triplogProvider;
        assert refuelProvider != null;
        this.refuelProvider = refuelProvider;
        assert costProvider != null;
        this.costProvider = costProvider;
    }

    @Override
    public ProvidersContainer get() {
        // Each call creates a new container. The arguments follow the ProvidersContainer
        // constructor order, with the account provider first, not the field order above.
        return new ProvidersContainer(
                accountProvider.get(),
                garageProvider.get(),
                connectedVehicleProvider.get(),
                errorProvider.get(),
                triplogProvider.get(),
                refuelProvider.get(),
                costProvider.get());
    }

    /**
     * A static alternative to the constructor that takes the same handles in the same order and
     * returns the result typed as the Factory interface.
     */
    public static Factory<ProvidersContainer> create(Provider<AccountProvider> accountProvider,
                                                     Provider<GarageProvider> garageProvider,
                                                     Provider<ConnectedVehicleProvider> connectedVehicleProvider,
                                                     Provider<ErrorProvider> errorProvider,
                                                     Provider<TriplogProvider> triplogProvider,
                                                     Provider<RefuelProvider> refuelProvider,
                                                     Provider<CostProvider> costProvider) {
        return new ProvidersContainer_Factory(accountProvider, garageProvider, connectedVehicleProvider,
                errorProvider, triplogProvider, refuelProvider, costProvider);
    }
}
