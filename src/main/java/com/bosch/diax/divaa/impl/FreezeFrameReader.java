/*
 * Declares an empty interface whose implementers gain no methods or behavior.
 */
package com.bosch.diax.divaa.impl;

public interface FreezeFrameReader {

}
