/*
 * Holds an ordered list of terms, filled by readObjectList. Hash and equality combine the
 * superclass state with the list's own hash and equals.
 */
package com.bosch.diax.darth.model.sequence.term.list;

import com.bosch.diax.darth.model.sequence.term.DDOListTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOListLiteral extends DDOListTerm {
    public ArrayList<DDOTerm> items;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The generic cast is unchecked, so element types are not verified here. A non-DDOTerm
        // element only fails later where it is used. A non-ArrayList result throws
        // ClassCastException.
        this.items = (ArrayList<DDOTerm>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.items == null ? 0 : this.items.hashCode());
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
        final DDOListLiteral other = (DDOListLiteral) obj;
        // ArrayList equality compares element by element, so the same items in a different order
        // are not equal.
        return Objects.equals(this.items, other.items);
    }
}
