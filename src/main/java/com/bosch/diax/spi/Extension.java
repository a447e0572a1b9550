/*
 * Marker interface with no methods; only its subtypes can be requested from bundles.
 */
package com.bosch.diax.spi;

public interface Extension {

}
