package com.bosch.diax.divaa.api;

/**
 * Identstate driver.
 */
public interface EcuIdentStateDriver {
    
    /**
     * Sets the ident state.
     *
     * @param state
     *            the state
     */
    public void setState(EcuIdentState state);
}
