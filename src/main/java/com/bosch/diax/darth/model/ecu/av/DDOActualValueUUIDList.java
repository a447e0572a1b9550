/*
 * Holds an ordered list of DDOActualValueUUIDReference entries. deserialize replaces the list as a
 * whole, and equals and hashCode compare it element by element.
 */
package com.bosch.diax.darth.model.ecu.av;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOActualValueUUIDList extends DDOParent {
    /**
     * Starts as an empty list, so a fresh instance has no null here; deserialize then replaces it
     * with the returned list rather than adding to it.
     */
    public ArrayList<DDOActualValueUUIDReference> uuids = new ArrayList<DDOActualValueUUIDReference>();

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.uuids = (ArrayList<DDOActualValueUUIDReference>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // An empty list hashes to 1 and a null list to 0, so a fresh instance gives 31 * h + 1,
        // while a null list gives 31 * h.
        result = 31 * result + (this.uuids == null ? 0 : this.uuids.hashCode());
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
        final DDOActualValueUUIDList other = (DDOActualValueUUIDList) obj;
        // Entries compare in order, so the same references in a different order make two lists
        // unequal.
        return Objects.equals(this.uuids, other.uuids);
    }
}
