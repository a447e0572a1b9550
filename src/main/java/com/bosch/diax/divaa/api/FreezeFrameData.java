/*
 * Collects freeze-frame text values added one at a time, tied to an ECU address.
 */
package com.bosch.diax.divaa.api;

import com.bosch.diax.divaa.base.EcuAddress;

import java.util.ArrayList;

/**
 * The Interface FreezeFrameData.
 */
public interface FreezeFrameData {
    void addValue(TextValueImpl value);

    EcuAddress getEcuAddress();

    ArrayList getValues();
}
