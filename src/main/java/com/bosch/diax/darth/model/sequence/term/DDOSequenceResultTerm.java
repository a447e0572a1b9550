/*
 * Term that pairs a result name with a term, reading the name before the term after the superclass
 * fields, and compares instances by both.
 */
package com.bosch.diax.darth.model.sequence.term;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOSequenceResultTerm extends DDOTerm {
    public String name;
    public DDOTerm term;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.name = deser.readString();
        this.term = (DDOTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
        // With both fields null the result is 961 * h for superclass hash h, so equal objects hash
        // alike, matching equals, which also treats two null fields as the same.
        result = 31 * result + (this.term == null ? 0 : this.term.hashCode());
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
        final DDOSequenceResultTerm other = (DDOSequenceResultTerm) obj;
        return Objects.equals(this.name, other.name)
            && Objects.equals(this.term, other.term);
    }
}
