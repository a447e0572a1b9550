package com.bosch.diax.divaa.impl;

import com.bosch.diax.divaa.api.TextValueImpl;

/**
 * Represents a text value that is used in OBD environment...
 */
public class OBDTextValueImpl extends TextValueImpl {

    /**
     * Saves the raw ISO text.
     */
    public String isoText = null;
    /**
     * Construct a new Text Value instance.
     * @param shortName Short name of the instance.
     * @param textNumber Number of the text value.
     * @param localizedText Localized text value.
     * @param isoText Raw ISO text.
     */
    public OBDTextValueImpl(String shortName, Long textNumber, String localizedText, String isoText) {
        // Keeps the raw ISO text next to the localized text given to the base class.
        super(shortName, textNumber, localizedText);
        this.isoText = isoText;
    }
}
