/*
 * Holds the value and shiftAmount of a right-shift term. The fields are read after the inherited
 * state, the node reaches the visitor through visitBitShiftRight, and equals and hashCode depend
 * on exact class, inherited state and both fields.
 */
package com.bosch.diax.darth.model.sequence.term.numeric;

import com.bosch.diax.darth.model.sequence.term.DDONumericTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOBitShiftRight extends DDONumericTerm {
    public DDOTerm value;
    public DDOTerm shiftAmount;

    @Override
    public <T> T accept(final NumericTermVisitor<T> visitor) {
        return visitor.visitBitShiftRight(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        // The inherited fields come first, then value, then shiftAmount. Reordering these reads
        // would load the wrong parts of the stream into each field.
        super.deserialize(deser);
        this.value = (DDOTerm) deser.readObject();
        this.shiftAmount = (DDOTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.value == null ? 0 : this.value.hashCode());
        result = 31 * result + (this.shiftAmount == null ? 0 : this.shiftAmount.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // DDOBitShiftLeft has the same fields, but this getClass test keeps the two from ever
        // comparing equal.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOBitShiftRight other = (DDOBitShiftRight) obj;
        return Objects.equals(this.value, other.value)
            && Objects.equals(this.shiftAmount, other.shiftAmount);
    }
}
