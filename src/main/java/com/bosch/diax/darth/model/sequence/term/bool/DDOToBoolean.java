/*
 * Wraps one operand term of any kind and dispatches to visitToBoolean. It is read, hashed and
 * compared the same way as the single-operand complement node.
 */
package com.bosch.diax.darth.model.sequence.term.bool;

import com.bosch.diax.darth.model.sequence.term.DDOBooleanTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOToBoolean extends DDOBooleanTerm {
    public DDOTerm term;

    @Override
    public <T> T accept(final BooleanTermVisitor<T> visitor) {
        return visitor.visitToBoolean(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // One object follows the superclass fields. A non-DDOTerm object fails the cast with
        // ClassCastException.
        this.term = (DDOTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.term == null ? 0 : this.term.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The class test uses getClass, not instanceof. A subclass with the same term is therefore
        // never equal, which keeps equals symmetric.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOToBoolean other = (DDOToBoolean) obj;
        return Objects.equals(this.term, other.term);
    }
}
