/*
 * An integer term that wraps one operand of any term type. deserialize reads the operand after the
 * inherited state, accept forwards to visitToInteger, and equals and hashCode combine class,
 * inherited state and the operand.
 */
package com.bosch.diax.darth.model.sequence.term.numeric;

import com.bosch.diax.darth.model.sequence.term.DDOIntegerTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOToInteger extends DDOIntegerTerm {
    public DDOTerm operand;

    @Override
    public <T> T accept(final NumericTermVisitor<T> visitor) {
        return visitor.visitToInteger(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The cast accepts any DDOTerm; an object of another type throws ClassCastException.
        this.operand = (DDOTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.operand == null ? 0 : this.operand.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // DDOToFloat has the same field, but the getClass test keeps the two from comparing equal.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOToInteger other = (DDOToInteger) obj;
        return Objects.equals(this.operand, other.operand);
    }
}
