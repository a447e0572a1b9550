/*
 * Holds a key-to-term map of terms, read by readObjectKeyMap, and adds it to the superclass hash
 * and equality.
 */
package com.bosch.diax.darth.model.sequence.term.map;

import com.bosch.diax.darth.model.sequence.term.DDOMapTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.LinkedHashMap;
import java.util.Objects;

public class DDOMapLiteral extends DDOMapTerm {
    public LinkedHashMap<DDOTerm, DDOTerm> entries;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The unchecked cast does not verify key or value types. A map implementation other than
        // LinkedHashMap throws ClassCastException.
        this.entries = (LinkedHashMap<DDOTerm, DDOTerm>) deser.readObjectKeyMap();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Map hashCode sums the entry hashes, so insertion order does not affect it. Mutating a
        // key term after insertion changes that key's hash, and lookups may then miss it.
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
        final DDOMapLiteral other = (DDOMapLiteral) obj;
        // Map equality ignores entry order, so two literals with the same pairs in a different
        // insertion order are equal.
        return Objects.equals(this.entries, other.entries);
    }
}
