/*
 * Holds a list of protocol line entries, read from a Deserializer as one object list after the
 * superclass fields, and compares two instances by that list.
 */
package com.bosch.diax.darth.model.sequence.protocol;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOProtocolLineData extends DDOParent {
    public ArrayList<DDOProtocolLineEntryData> lines;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.lines = (ArrayList<DDOProtocolLineEntryData>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // ArrayList hashing combines element hashes in order, so the same entries in a different
        // order give a different hash, and equals also fails for them.
        result = 31 * result + (this.lines == null ? 0 : this.lines.hashCode());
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
        final DDOProtocolLineData other = (DDOProtocolLineData) obj;
        return Objects.equals(this.lines, other.lines);
    }
}
