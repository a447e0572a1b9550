/*
 * Holds a substring term: a source string term plus start and length numeric terms, all read from
 * serialized data. evaluate routes it to the visitor's substring method, and equality and hashing
 * cover the base state and all three operands.
 */
package com.bosch.diax.darth.model.sequence.term.string;

import com.bosch.diax.darth.model.sequence.term.DDONumericTerm;
import com.bosch.diax.darth.model.sequence.term.DDOStringTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOSubStr extends DDOStringTerm {
    public DDOStringTerm source;
    public DDONumericTerm start;
    public DDONumericTerm length;

    @Override
    public <T> T evaluate(final StringTermVisitor<T> visitor) {
        return visitor.visitSubStr(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The operands are read in the fixed order source, start, length; reordering these lines
        // would put stream values into the wrong fields or make the casts fail.
        this.source = (DDOStringTerm) deser.readObject();
        this.start = (DDONumericTerm) deser.readObject();
        this.length = (DDONumericTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null operand adds 0, matching Objects.equals, which treats two nulls as equal.
        result = 31 * result + (this.source == null ? 0 : this.source.hashCode());
        result = 31 * result + (this.start == null ? 0 : this.start.hashCode());
        result = 31 * result + (this.length == null ? 0 : this.length.hashCode());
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
        final DDOSubStr other = (DDOSubStr) obj;
        return Objects.equals(this.source, other.source)
            && Objects.equals(this.start, other.start)
            && Objects.equals(this.length, other.length);
    }
}
