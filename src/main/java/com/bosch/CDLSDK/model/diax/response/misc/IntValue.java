package com.bosch.CDLSDK.model.diax.response.misc;

/**
 * An integer reading of a dongle response; {@link IntValueDeserializer} fills it.
 */
public class IntValue {
    /**
     * Package-private for a deserializer in this package; 0 unless set, also when missing.
     */
    int v;
    private boolean isMissing;

    public int intValue() {
        return v;
    }

    public boolean isMissing() {
        return isMissing;
    }

    public void setIsMissing(boolean isMissing) {
        this.isMissing = isMissing;
    }
}
