/*
 * Bundles the seven network-facing API providers so that callers can reach them through one
 * injected object. The injector supplies all seven at construction, and each getter returns the
 * same instance it stored.
 */
package com.bosch.CDLSDK.tools;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;

import javax.inject.Inject;

/**
 * Contains all classes needed for getting data from network service provider.
 */

public class ProvidersContainer {

    /**
     * All provider fields are final and are assigned once in the constructor, so the set of
     * providers cannot change after construction.
     */
    private final GarageProvider garageProvider;
    private final ConnectedVehicleProvider connectedVehicleProvider;
    private final ErrorProvider errorProvider;
    private final TriplogProvider triplogProvider;
    private final RefuelProvider refuelProvider;
    private final CostProvider costProvider;
    private final AccountProvider accountProvider;

    /**
     * The account provider comes first in the parameter list but is assigned last. Any caller,
     * including the factory, must pass arguments in this parameter order.
     */
    @Inject
    public ProvidersContainer(final AccountProvider accountProvider,
                              final GarageProvider garageProvider,
                              final ConnectedVehicleProvider connectedVehicleProvider,
                              final ErrorProvider errorProvider,
                              final TriplogProvider triplogProvider,
                              final RefuelProvider refuelProvider,
                              final CostProvider costProvider) {
        this.garageProvider = garageProvider;
        this.connectedVehicleProvider = connectedVehicleProvider;
        this.errorProvider = errorProvider;
        this.triplogProvider = triplogProvider;
        this.refuelProvider = refuelProvider;
        this.costProvider = costProvider;
        this.accountProvider = accountProvider;

    }

    public GarageProvider getGarageProvider() {
        return garageProvider;
    }

    public ConnectedVehicleProvider getConnectedVehicleProvider() {
        return connectedVehicleProvider;
    }

    public ErrorProvider getErrorProvider() {
        return errorProvider;
    }

    public TriplogProvider getTriplogProvider() {
        return triplogProvider;
    }

    public RefuelProvider getRefuelProvider() {
        return refuelProvider;
    }

    public CostProvider getCostProvider() {
        return costProvider;
    }

    public AccountProvider getAccountProvider() {
        return accountProvider;
    }

}
