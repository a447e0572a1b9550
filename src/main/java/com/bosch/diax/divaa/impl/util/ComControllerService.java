/*
 * Mutable holder of public fields: a response DRO, a ComObject, ready and active flags, a label,
 * and a DRO created with "LOOP" for each instance.
 */
package com.bosch.diax.divaa.impl.util;

import com.bosch.diax.divaa.api.ComObject;
import com.bosch.diax.divaa.coding.dro.DRO;

public class ComControllerService {
    
    public DRO response;

    public ComObject comObject;

    public boolean isReady;

    public boolean isActive;

    public String label;

    public DRO loopDro = new DRO("LOOP");

}
