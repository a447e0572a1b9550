package com.bosch.diax.controller.impl.data;

import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.impl.OBDTextValueImpl;
import com.bosch.diax.json.JSONObject;

/**
 * Logical POJO object to model a TextValue (DIVaA)
 */
public class TextValueObject {
    public String isoDescription = null;
    private TextValue textValue;

    public TextValueObject(TextValue textValue) {
        this.textValue = textValue;

        // Only OBDTextValueImpl supplies an ISO text, and for any other type isodesc stays null.
        if(textValue instanceof OBDTextValueImpl) {
            isoDescription = ((OBDTextValueImpl)textValue).isoText;
        }
    }

    /**
     * Returns the proper JSON
     *
     * @return the json, or null when there is no text value
     */
    public final JSONObject toJson() {
        // A null value gives null instead of an empty object, so callers that put the result store
        // a null entry.
        if(textValue == null) {
            return null;
        }

        JSONObject json = new JSONObject();

        json.put("id", textValue.getTextNumber());
        json.put("subid", textValue.getCappId());
        json.put("shortdesc", textValue.getShortName());
        json.put("localdesc", textValue.getLocalizedText());
        json.put("isodesc", isoDescription);

        json.put("product_id", textValue.getNumericValue());
        json.put("product_oem", textValue.getCappName());

        return json;
    }

    /**
     * Returns the JSON of a TextValueObject built from the given value.
     *
     * @param value the value to contain
     * @return the json
     */
    public static JSONObject toJson(TextValue value) {
        TextValueObject obj = new TextValueObject(value);
        // This repeats what the constructor has already set.
        if(value instanceof OBDTextValueImpl) {
            obj.isoDescription = ((OBDTextValueImpl)value).isoText;
        }
        return obj.toJson();
    }

    /**
     * Returns the short name, or "NULL" when there is no text value.
     *
     * @return the string
     */
    @Override
    public String toString() {
        if(this.textValue != null) {
            return this.textValue.getShortName();
        }
        return "NULL";
    }
}
