/*
 * Holds a named table whose only own field is a list of DDONegativeResponseTableEntry objects,
 * read after the parent's fields. Two tables are equal only when their parents match and their
 * entries match in the same order.
 */
package com.bosch.diax.darth.model.ecu.nrt;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDONegativeResponseTable extends DDOWithName {
    public ArrayList<DDONegativeResponseTableEntry> entries;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // An element of another type passes this cast unnoticed and fails only when it is used as
        // an entry.
        this.entries = (ArrayList<DDONegativeResponseTableEntry>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.entries == null ? 0 : this.entries.hashCode());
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
        final DDONegativeResponseTable other = (DDONegativeResponseTable) obj;
        // List equality calls DDONegativeResponseTableEntry.equals on each pair in order, so equal
        // entries in another order make the tables unequal.
        return Objects.equals(this.entries, other.entries);
    }
}
