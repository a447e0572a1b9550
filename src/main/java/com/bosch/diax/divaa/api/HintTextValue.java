package com.bosch.diax.divaa.api;

/**
 * Access to the Hint objects.
 */
public interface HintTextValue {
    /**
     * Both hint texts may be null, because the implementation stores its arguments unchanged.
     */
    TextValueImpl getInfoText();

    TextValueImpl getStatusLineText();
}
