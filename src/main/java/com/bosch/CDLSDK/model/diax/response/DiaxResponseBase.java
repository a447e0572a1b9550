/*
 * Holds the source, address and the missing and valid flags that every response type starts from;
 * subclasses narrow isMissing and isValid on top of these flags.
 */
package com.bosch.CDLSDK.model.diax.response;

public abstract class DiaxResponseBase implements CarResponse {

    private String source;
    private String address;
    /**
     * A fresh object counts as present and valid until setMissing, setValid or a subclass check
     * says otherwise.
     */
    private boolean isMissing = false;
    private boolean isValid = true;

    @SuppressWarnings("unused")
    DiaxResponseBase() {

    }

    public String getSource() {
        return source;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean isMissing() {
        return isMissing;
    }

    public void setMissing(boolean missing) {
        this.isMissing = missing;
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        this.isValid = valid;
    }
}
