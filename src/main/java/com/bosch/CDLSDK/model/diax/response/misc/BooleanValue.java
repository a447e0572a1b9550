package com.bosch.CDLSDK.model.diax.response.misc;

/**
 * A yes/no reading of a dongle response; {@link BooleanValueDeserializer} fills it.
 */
public class BooleanValue {
    /**
     * Package-private so the deserializer in this package sets it directly; false unless set.
     */
    boolean status;
    private boolean isMissing;

    public boolean getStatus() {
        return status;
    }

    public boolean isMissing() {
        return isMissing;
    }

    public void setIsMissing(boolean isMissing) {
        this.isMissing = isMissing;
    }
}
