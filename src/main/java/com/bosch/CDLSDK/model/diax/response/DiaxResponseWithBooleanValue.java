/*
 * Base for responses carrying a boolean status; it is invalid whenever that status is absent or
 * flagged missing.
 */
package com.bosch.CDLSDK.model.diax.response;

import com.bosch.CDLSDK.model.diax.response.misc.BooleanValue;

class DiaxResponseWithBooleanValue extends DiaxResponseBase {

    BooleanValue value;

    public boolean getValue() {
        // Dereferences value, so check isMissing first.
        return value.getStatus();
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
