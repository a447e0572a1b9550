/*
 * Callback contract that receives a whole JNIConfiguration snapshot in one call.
 */
package com.bosch.fca;

public interface FCAConfigurationListener {
    void call(JNIConfiguration configuration);
}
