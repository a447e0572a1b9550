package com.bosch.diax.divaa.api;

/**
 * The Interface ActualValueFloat.
 */
public interface ActualValueFloat extends ActualValue {
}
