package com.bosch.CDLSDK.model.diax.response;

import com.bosch.CDLSDK.model.diax.response.misc.Unit;
import com.bosch.CDLSDK.model.diax.response.misc.Value;

/**
 * Holds a decimal signal with its unit and adds null and missing checks on top of the base
 * response flags.
 */
public class CanSignalDouble extends DiaxResponseBase implements CanSignal<Double> {

    Unit unit;
    Value value;

    CanSignalDouble (){

    }

    public Unit getUnit (){
        return unit;
    }

    @Override
    public Double getValue() {
        // Dereferences value directly, so check isMissing first; unlike DiaxResponseWithValue,
        // negative readings are not clamped to 0, and getSource is supplied by DiaxResponseBase.
        return value.doubleValue();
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
