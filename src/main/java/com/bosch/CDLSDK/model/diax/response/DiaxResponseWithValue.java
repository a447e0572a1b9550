/*
 * Base for numeric responses without a unit: negative readings are clamped on read, and validity
 * depends on a value being present.
 */
package com.bosch.CDLSDK.model.diax.response;

import com.bosch.CDLSDK.model.diax.response.misc.Value;

class DiaxResponseWithValue extends DiaxResponseBase {

    Value value;

    @SuppressWarnings("unused")
    DiaxResponseWithValue() {

    }

    /**
     * NaN fails the comparison below and is returned unchanged, which is why some subclasses test
     * Double.isNaN. For example, -3.5 gives 0 and 12.0 gives 12.0.
     */
    public double getValue() {
        // prevent negative values
        if (value.doubleValue() < 0) {
            return 0;
        }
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
