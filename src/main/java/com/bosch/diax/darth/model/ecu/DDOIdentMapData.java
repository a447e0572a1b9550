/*
 * Holds one identification entry, made of a name, a type, a value and a map of further string
 * entries. deserialize reads these four values in that order, after the parent data. equals and
 * hashCode cover the same four fields, so the two stay consistent whatever the order in which each
 * of them visits the fields.
 */
package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.HashMap;

public class DDOIdentMapData extends DDOParent {
    public String identName;

    /**
     * The empty-string start value is overwritten on every deserialize, so it only counts for an
     * object built but never read.
     */
    public String identType = "";

    public String identValue;

    /**
     * Raw map. deserialize swaps the empty start map for the one read from the stream, and that
     * result may itself be null, which equals and hashCode allow for.
     */
    public HashMap mapEntries = new HashMap();

    @Override
    public final void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.identName = deser.readString();
        this.identType = deser.readString();
        this.identValue = deser.readString();
        // The map is read last, after the three strings. Moving this call would shift every value
        // that follows it in the stream.
        this.mapEntries = deser.readStringMap();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Fields are mixed in the reverse of reading order. Any order works, as long as equals
        // checks the same set of fields.
        result = prime * result + (this.mapEntries == null ? 0 : this.mapEntries.hashCode());
        result = prime * result + (this.identValue == null ? 0 : this.identValue.hashCode());
        result = prime * result + (this.identType == null ? 0 : this.identType.hashCode());
        result = prime * result + (this.identName == null ? 0 : this.identName.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact-class test keeps subclasses apart. Each field is then compared null-safely, so
        // two objects that both hold null in a field still match on it.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DDOIdentMapData other = (DDOIdentMapData) obj;
        if (this.mapEntries == null) {
            if (other.mapEntries != null) {
                return false;
            }
        } else if (!this.mapEntries.equals(other.mapEntries)) {
            return false;
        }
        if (this.identValue == null) {
            if (other.identValue != null) {
                return false;
            }
        } else if (!this.identValue.equals(other.identValue)) {
            return false;
        }
        if (this.identType == null) {
            if (other.identType != null) {
                return false;
            }
        } else if (!this.identType.equals(other.identType)) {
            return false;
        }
        if (this.identName == null) {
            if (other.identName != null) {
                return false;
            }
        } else if (!this.identName.equals(other.identName)) {
            return false;
        }
        return true;
    }
}
