package com.bosch.diax.divaa.impl;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.TextValueImpl;

/**
 * Provides static methods ({@link TextHelper#createTextValuePair(Application, EcuContainer, String, String)} and {@link TextHelper#createTextValueWithNumber(Application, EcuContainer, String, Integer)}) which create instances of a TextValue.
 */
public final class TextHelper {

    /**
     * Create a generic text value instance without ID number of the text value.
     *
     * @param shortName The short name of the text value.
     * @return Instance of TextValue, or null if no short name is given.
     */
    public static TextValueImpl createTextValue(Application application, EcuContainer ecuContainer, String shortName) {
        // A null short name yields null instead of a text value, so callers must handle null.
        if (shortName == null) {
            return null;
        }
        return new TextValueImpl(application, ecuContainer, shortName);
    }

    /**
     * Create a generic text value instance without ID number of the text value.
     *
     * @param shortName The short name of the text value.
     * @param staticText Additional text passed to the text value.
     * @return Instance of TextValue, or null if no short name is given.
     */
    public static TextValueImpl createTextValuePair(Application application, EcuContainer ecuContainer,
                                               String shortName, String staticText) {

        if (shortName == null) {
            return null;
        }
        return new TextValueImpl(application, ecuContainer, shortName, staticText);
    }


    /**
     * Create a generic text value instance with ID number of the text value.
     *
     * @param shortName The short name of the text value.
     * @param textNumber The optional ID of this text instance.
     * @return Instance of TextValue.
     */
    public static TextValueImpl createTextValueWithNumber(Application application, EcuContainer ecuContainer, String shortName, Integer textNumber) {

        // Unlike the other factory methods, a null short name is passed on instead of returning
        // null.
        TextValueImpl textValue = new TextValueImpl(application, ecuContainer, shortName);
        if (textNumber != null) {

            // The optional number is stored widened to long; when null the default cappId of the
            // text value is kept.
            textValue.cappId = textNumber.longValue();
        }
        return textValue;
    }
}
