package com.bosch.diax.controller.impl.states;

/**
 * Supplies the state instances that states switch to from step.
 */
public interface IStateProvider {

    /**
     * Returns next ecu state.
     *
     * @return the ecu state instance
     */
    EcuState getNextEcuState();

    /**
     * Returns next ecu discovery state.
     *
     * @return the ecu discovery state instance
     */
    EcuDiscoveryState getEcuDiscoveryState();

    /**
     * Returns next vin state.
     *
     * @return the vin state
     */
    VinState getVinState();

    /**
     * Returns the VCI state instance.
     *
     * @return the VCI state
     */
    VciState getVciState();

}
