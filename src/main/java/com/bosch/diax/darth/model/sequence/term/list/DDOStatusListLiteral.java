/*
 * Holds three term lists (items, statuses and values), each read with readObjectList in that
 * order. Equality requires all three lists to match element by element, and hashing folds them in
 * the same order.
 */
package com.bosch.diax.darth.model.sequence.term.list;

import com.bosch.diax.darth.model.sequence.term.DDOListTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOStatusListLiteral extends DDOListTerm {
    public ArrayList<DDOTerm> items;
    public ArrayList<DDOTerm> statuses;
    public ArrayList<DDOTerm> values;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // Each cast is unchecked for element type. A list implementation other than ArrayList
        // throws ClassCastException at the cast.
        this.items = (ArrayList<DDOTerm>) deser.readObjectList();
        this.statuses = (ArrayList<DDOTerm>) deser.readObjectList();
        this.values = (ArrayList<DDOTerm>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With super hash h and list hashes i, s and v, the result is 29791h+961i+31s+v. A null
        // list contributes 0.
        result = 31 * result + (this.items == null ? 0 : this.items.hashCode());
        result = 31 * result + (this.statuses == null ? 0 : this.statuses.hashCode());
        result = 31 * result + (this.values == null ? 0 : this.values.hashCode());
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
        final DDOStatusListLiteral other = (DDOStatusListLiteral) obj;
        // Each list is compared in order, so lists with the same elements in a different order
        // make the nodes unequal.
        return Objects.equals(this.items, other.items)
            && Objects.equals(this.statuses, other.statuses)
            && Objects.equals(this.values, other.values);
    }
}
