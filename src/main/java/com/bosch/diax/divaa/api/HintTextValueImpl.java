package com.bosch.diax.divaa.api;

/**
 * The Class HintTextValueImpl.
 */
public class HintTextValueImpl implements HintTextValue {

    /** The info text. */
    private TextValueImpl infoText;
    
    /** The status line text. */
    private TextValueImpl statusLineText;

    /**
     * Instantiates a new hint text value.
     *
     * @param sltv
     *            the status line text
     * @param it
     *            the info text
     */
    public HintTextValueImpl(TextValueImpl sltv, TextValueImpl it) {
        // The status line text comes first in the constructor, which is the reverse of the field
        // order.
        this.statusLineText = sltv;
        this.infoText = it;
    }

    /**
     * Gets the status line text.
     *
     * @return the status line text
     */
    @Override
    public final TextValueImpl getStatusLineText() {
        return statusLineText;
    }

    /**
     * Gets the info text.
     *
     * @return the info text
     */
    @Override
    public final TextValueImpl getInfoText() {
        return infoText;
    }

    @Override
    public String toString() {
        // Null texts print as "null".
        return "HintValue [Status=" + statusLineText + ", info=" + infoText + "]";
    }
}
