/*
 * Holds a named template with a string-to-string attribute map, read after the parent's fields.
 * Its equality and hash cover the name and the map on top of the parent's.
 */
package com.bosch.diax.darth.model.ecu.dtc;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.LinkedHashMap;
import java.util.Objects;

public class DDODtcTemplate extends DDOParent {
    public String name;
    public LinkedHashMap<String, String> attributes;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.name = deser.readString();
        // The cast fails with ClassCastException unless the deserializer returns a LinkedHashMap,
        // whose insertion order is kept for callers that iterate it.
        this.attributes = (LinkedHashMap<String, String>) deser.readStringMap();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
        // Map hashing and equality ignore entry order, so two templates whose attributes hold the
        // same pairs in a different order are equal and hash alike.
        result = 31 * result + (this.attributes == null ? 0 : this.attributes.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDODtcTemplate other = (DDODtcTemplate) obj;
        return Objects.equals(this.name, other.name)
            && Objects.equals(this.attributes, other.attributes);
    }
}
