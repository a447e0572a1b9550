/*
 * Maps string keys to DDOActualValueUUIDList objects, read as one string-keyed map after the
 * inherited state. Hashing and equality compare the whole map.
 */
package com.bosch.diax.darth.model.ecu.av;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.HashMap;
import java.util.Objects;

public class DDOActualValueUUIDInformation extends DDOParent {
    /**
     * HashMap equality ignores insertion order, so two maps with the same key and list pairs are
     * equal however they were filled; each key occurs at most once.
     */
    public HashMap<String, DDOActualValueUUIDList> entries;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The whole map is read in a single call; its values are whatever objects the deserializer
        // produced for each key.
        this.entries = (HashMap<String, DDOActualValueUUIDList>) deser.readStringKeyMap();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A map's hash is the sum of its entry hashes, so it is also independent of order.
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
        final DDOActualValueUUIDInformation other = (DDOActualValueUUIDInformation) obj;
        return Objects.equals(this.entries, other.entries);
    }
}
