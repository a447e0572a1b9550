/*
 * Declares an empty interface with no methods.
 */
package com.bosch.diax.divaa.obd2.model.data;

public interface Mode1PidFocus {

} // interface
