package com.bosch.CDLSDK.model.diax.response.misc;

/**
 * A numeric reading of a dongle response; {@link ValueDeserializer} fills it.
 */
public class Value {
    /**
     * Package-private for a deserializer in this package; 0.0 unless set, also when missing.
     */
    double v;
    private boolean isMissing;

    public double doubleValue() {
        return v;
    }

    public boolean isMissing() {
        return isMissing;
    }

    public void setIsMissing(boolean isMissing) {
        this.isMissing = isMissing;
    }
}
