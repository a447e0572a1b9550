/*
 * Base for numeric responses with an optional unit: getValue clamps the raw reading and then
 * converts it through the unit, and validity depends on a value being present.
 */
package com.bosch.CDLSDK.model.diax.response;

import com.bosch.CDLSDK.model.diax.response.misc.Unit;
import com.bosch.CDLSDK.model.diax.response.misc.Value;

class DiaxResponseWithValueAndUnit extends DiaxResponseBase {

    Unit unit;
    Value value;

    /**
     * The clamp runs on the raw value before conversion, so a raw -2 yields 0 whatever the unit.
     * Without a unit the raw value is returned unchanged, so 42 stays 42.
     */
    public double getValue() {
        // prevent negative values
        if (value.doubleValue() < 0) {
            return 0;
        }

        if (unit != null) {
            return unit.convertUnitToSI(value.doubleValue());
        } else {
            return value.doubleValue();
        }
    }

    public Unit getUnit (){
        return unit;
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
