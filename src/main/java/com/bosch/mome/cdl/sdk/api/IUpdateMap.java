/*
 * Declares a single update callback that takes no arguments and returns nothing.
 */
package com.bosch.mome.cdl.sdk.api;

public interface IUpdateMap {
    void update();
}
