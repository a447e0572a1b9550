package com.bosch.diax.darth.model.ecu.dtc;

/**
 * The brands whose DTC data is kept in the global tables of the darth database; brand is the key
 * of the brand's rows there.
 */
public enum GlobalDTCDataType {
    /**
     * Every brand string here equals its constant's name; brand is the value used as the key.
     */
    VW("VW"), OPEL("OPEL"), FORD("FORD"), VOLVO("VOLVO"), MITSU("MITSU"), LANDROVER("LANDROVER");

    public final String brand;

    GlobalDTCDataType(final String brand) {
        this.brand = brand;
    }
}
