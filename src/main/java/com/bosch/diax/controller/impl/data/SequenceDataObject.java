/*
 * Carries one sequence's data for an ECU and renders it as JSON. That data covers name text,
 * protocol rows, old and new state, sub-status and actual values. baseLink is fixed at
 * construction from the ECU name and sequence type. toJson picks the link form, adds each optional
 * section only when its field is non-null, and always finishes with source set to ecuName.
 */
package com.bosch.diax.controller.impl.data;

import com.bosch.diax.controller.url.Url;
import com.bosch.diax.darth.model.sequence.DDOStateChangeEventData;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SequenceDataObject extends BaseDataObject {

    public String sequenceName;
    public String baseLink = null;

    public ArrayList protocolValues;
    public TextValueImpl nameText = null;

    private String sequenceType;

    public DDOStateChangeEventData.SequenceState newState;
    public DDOStateChangeEventData.SequenceState oldState;

    public ArrayList registeredAvShortnames;
    public TextValueObject subStatus;

    public List<ActualValue> actualValues;

    public SequenceDataObject(String ecuName, String sequenceName, String sequenceType) {
        super(ecuName);
        this.sequenceType = sequenceType;
        this.sequenceName = sequenceName;
        // toJson either appends the sequence-name path to this base path or reports it as the
        // uplink.
        baseLink = Url.buildPath("ecu", ecuName, sequenceType);

    }

    public SequenceDataObject(String ecuName, String sequenceName, String sequenceType, ArrayList names) {
        this(ecuName, sequenceName, sequenceType);
        this.registeredAvShortnames = names;
    }

    /**
     * Passes a null encodedName, so link becomes baseLink followed by the sequence-name path.
     */
    public JSONObject toJsonWithLink() {
        return toJson(null, true);
    }

    /**
     * Passes a null encodedName with addLink false, so the JSON carries neither link nor uplink.
     */
    public JSONObject toJsonWithoutLink() {
        return toJson(null, false);
    }

    /**
     * Returns the JSON of this sequence.
     *
     * @return the json
     */
    public JSONObject toJson(String encodedName, boolean addLink) {
        JSONObject json = new JSONObject();

        json.put("name", TextValueObject.toJson(nameText));
        // A non-null encodedName takes priority and addLink is ignored: link is encodedName as
        // given, and uplink is baseLink. Otherwise link is the concatenation of baseLink and
        // Url.buildPath(sequenceName), and only when addLink is true.
        if (encodedName != null) {
            json.put("uplink", baseLink);
            json.put("link", encodedName);
        } else if (addLink) {
            json.put("link", baseLink + Url.buildPath(sequenceName));
        }

        // protocolValues must hold Lists of TextValue, because the cast is unchecked. A wrong
        // element type fails with ClassCastException during iteration. Each inner list becomes a
        // nested JSON array, so protocol is an array of arrays.
        if (protocolValues != null) {
            JSONArray valueList = new JSONArray();
            for (List<TextValue> data : (ArrayList<List<TextValue>>)protocolValues) {
                JSONArray oneParam = new JSONArray();
                for (TextValue value : data) {
                    JSONObject valueJson = TextValueObject.toJson(value);
                    oneParam.list.add(valueJson);
                }
                valueList.list.add(oneParam);
            }

            json.put("protocol", valueList);
        }

        if (oldState != null) {
            json.put("oldstate", oldState.toString());
        }

        if (newState != null) {
            json.put("newstate", newState.toString());
        }

        if(subStatus != null) {
            json.put("substatus", subStatus.toJson());
        }
        if (actualValues != null) {
            JSONArray valuesList = new JSONArray();
            for (ActualValue actualValue: actualValues) {
                JSONObject aViJsonObject = new JSONObject();
                TextValue nameValue = actualValue.getName();
                TextValueObject name = new TextValueObject(nameValue);
                aViJsonObject.put("name", name.toJson());
                TextValue unit = actualValue.getUnit();
                // The unit key is omitted when the actual value has no unit.
                if(unit != null) {
                    aViJsonObject.put("unit", new TextValueObject(unit).toJson());
                }
                TextValue displayValue = actualValue.getDescription();
                // A missing description is replaced by TextValue.PLACEHOLDER, so every avdata
                // entry carries a value key.
                if(displayValue != null) {
                    aViJsonObject.put("value", new TextValueObject(displayValue).toJson());
                } else {
                    aViJsonObject.put("value", new TextValueObject(TextValue.PLACEHOLDER).toJson());
                }
                valuesList.list.add(aViJsonObject);
            }
            json.put("avdata", valuesList);
        }

        // source is written on every call, even when every optional section is absent.
        json.put("source", ecuName);

        return json;
    }

}
