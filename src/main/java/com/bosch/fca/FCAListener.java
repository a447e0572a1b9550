/*
 * Single-method callback that receives one boxed Double value per event.
 */
package com.bosch.fca;

public interface FCAListener {
    void call(Double param);
}
