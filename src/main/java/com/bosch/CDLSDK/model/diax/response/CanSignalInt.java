/*
 * Integer signal that is invalid whenever it is missing, and otherwise follows the base valid
 * flag.
 */
package com.bosch.CDLSDK.model.diax.response;

import com.bosch.CDLSDK.model.diax.response.misc.IntValue;

public class CanSignalInt extends DiaxResponseBase implements CanSignal<Integer> {

    IntValue value;

    CanSignalInt (){

    }

    @Override
    public Integer getValue() {
        // Unboxes through value.intValue(), so rule out a missing value with isMissing before
        // calling.
        return value.intValue();
    }

    @Override
    public boolean isMissing() {
        return (value == null) || super.isMissing() || value.isMissing();
    }

    @Override
    public boolean isValid() {
        if (isMissing()) return false;
        return super.isValid();
    }
}
