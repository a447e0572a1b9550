/*
 * Holds one actual value of an ECU in public fields, fills them either from another AvObject or
 * from an ActualValue, and renders them as JSON. The ActualValue constructor first builds a plain
 * name from the short name, then takes the hint, type, animations, range and, where present, the
 * unit, name and UUID from the source. toJson always writes link, source, name and text, and
 * writes each optional field only when it is set. A range bound still at positive infinity counts
 * as unset, and a UUID link is added only when a UUID was kept.
 */
package com.bosch.diax.controller.impl.data;

import com.bosch.diax.controller.url.Url;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * A representation of a single Actual Value object.
 * 
 */
public class AvObject extends BaseDataObject {
	public String unusedLabel;
	public TextValue name;
	public String address;
	public TextValue displayValue;
	public Number rawValue;
	/**
	 * Both bounds start at positive infinity, which toJson treats as "no bound" and leaves out of
	 * the output.
	 */
	public double rangeMin = Double.POSITIVE_INFINITY;
	public double rangeMax = Double.POSITIVE_INFINITY;
	public TextValue hint;
	public List<ActualValue.DisplayAnimation> displayAnimations;
	public String type;
	public boolean modified;
	public Boolean status;
	public TextValue unit;
	
	public UUID uuid;
	
	public Integer pid;

	/** Names of the variants the value is read for ("BaseVariant" for any); null for any variant. */
	public String variants;

	public AvObject(String ecuName, String avName) {
		super(ecuName);
		this.name = new TextValueImpl(avName, null, null);
	}
	
    /**
     * Shallow copy: the TextValue objects and the animation list are shared with the source by
     * reference, while uuid, pid, status, modified, variants and label are not copied and stay at
     * their defaults.
     */
    public AvObject(AvObject avObject) {
        super(avObject.ecuName);
        this.name = avObject.name;
        this.address = avObject.address;
        this.displayValue = avObject.displayValue;
        this.rawValue = avObject.rawValue;
        this.unit = avObject.unit;
        this.hint = avObject.hint;
        this.type = avObject.type;

        this.displayAnimations = avObject.displayAnimations;
        this.rangeMax = avObject.rangeMax;
        this.rangeMin = avObject.rangeMin;
    }

    public AvObject(String ecuName, ActualValue av, boolean isUseUUIDs) {
		// av and its name must be non-null here, since the short name is read before any other
		// step; getType() must be non-null too, because toString is called on it.
		this(ecuName, av.getName().getShortName());

		TextValue name = av.getName();
        UUID uuid = av.getUuid();
        if (uuid != null) {
            // When isUseUUIDs is false the UUID is dropped, so toJson then writes neither uuid nor
            // uuidlink.
            if (isUseUUIDs) {
                // UUIDs are only kept, if the related flag is set.
                this.uuid = uuid;
            }
        }
        this.hint = av.getLabel();
        TextValue unit = av.getUnit();
		this.type = av.getType().toString();
		this.displayAnimations = av.getDisplayAnimations();
		this.rangeMax = av.getMaximum();
		this.rangeMin = av.getMinimum();

        // A null unit from the source leaves this.unit as it was, so toJson then omits the unit
        // key.
        if (unit != null) {
            this.unit = unit;
        }
        if (name != null) {
            this.name = name;
        }
	}

	@Override
	public String toString() {
	    String name = null;
	    // A null name or display value is printed as "null" instead of failing.
	    if (this.name != null) {
	        name = this.name.getShortName();
        }

        String value = null;
        if (this.displayValue != null) {
            value = this.displayValue.getShortName();
        }

	    return "AV: " + name + " ecu:" + this.ecuName + " value:" + value + " rawvalue:" + rawValue;
    }
	
	/**
	 * Converts the object to JSON representation.
	 * @return JSON representation of the actual value
	 */
	public final JSONObject toJson() {
		JSONObject avJson = new JSONObject();

		// The link is built from the segments ecu, the ECU name, av and the short name; a null
		// name passes null as the last segment to Url.buildPath.
		String avJsonLink = Url.buildPath("ecu", this.ecuName, "av",
				(this.name != null) ? this.name.getShortName() : null);
		avJson.put("link", avJsonLink);
        avJson.put("source", this.ecuName);
		avJson.put("name", TextValueObject.toJson(this.name));
        if (this.hint != null) {
            avJson.put("hint", TextValueObject.toJson(this.hint));
        }
		// This line reads name without a null check, so toJson needs name to be set.
		avJson.put("text", this.name.getLocalizedText());
        if (this.unit != null) {
            avJson.put("unit", TextValueObject.toJson(this.unit));
        }

		// The nested value object appears only when a raw or display value exists, and status is
		// put into it in either case.
		if (rawValue != null || displayValue != null) {
            JSONObject valueJson = new JSONObject();
            if (this.displayValue != null) {
                valueJson.put("displayvalue", TextValueObject.toJson(this.displayValue));
            }
            if (this.rawValue != null) {
                // The raw value goes out twice, as a number and as its string form: 42 gives
                // numbervalue 42 and localvalue "42".
                valueJson.put("numbervalue", this.rawValue);
                valueJson.put("localvalue", this.rawValue.toString());
            }
            valueJson.put("status", this.status);

            avJson.put("value", valueJson);
        }

        if (this.address != null) {
            avJson.put("address", this.address);
        }
        if (this.type != null) {
            avJson.put("type", this.type);
        }

        if (this.uuid != null) {
            avJson.put("uuid", this.uuid.toString());
            String uuidLink = Url.buildPath("av", this.uuid.toString());
            avJson.put("uuidlink", uuidLink);
        }
		if (this.pid != null) {
            avJson.put("pid", this.pid);
        }

		if (this.displayAnimations != null && this.displayAnimations.isEmpty() == false) {
			JSONArray displayAnimationJsonArray = new JSONArray();
			Iterator<ActualValue.DisplayAnimation> it = this.displayAnimations.iterator();
			while (it.hasNext()) {
				ActualValue.DisplayAnimation displayAnimation = it.next();
				// Each animation is written as its toString() text in the JSON array.
				String displayAnimationStr = displayAnimation.toString();
				displayAnimationJsonArray.list.add(displayAnimationStr);
			}
            avJson.put("displayanimations", displayAnimationJsonArray);
        }
		if (Double.POSITIVE_INFINITY != this.rangeMax) {
            avJson.put("rangemax", rangeMax);
        }
		if (Double.POSITIVE_INFINITY != this.rangeMin) {
            avJson.put("rangemin", rangeMin);
        }

		return avJson;
	}
}
