package com.bosch.diax.divaa.api;

/**
 * The Interface FreezeFrameDataValue.
 */
public interface FreezeFrameDataValue {

    /**
     * Gets the name.
     *
     * @return the name
     */
    TextValue getName();
    
    /**
     * Gets the unit.
     *
     * @return the unit
     */
    TextValue getUnit();
    
    /**
     * Gets the value.
     *
     * @return the value
     */
    TextValue getValue();
}
