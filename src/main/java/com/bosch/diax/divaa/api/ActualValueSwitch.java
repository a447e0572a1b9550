package com.bosch.diax.divaa.api;

/**
 * The Interface ActualValueSwitch.
 */
public interface ActualValueSwitch extends ActualValue {
}
