/*
 * Holds the left and right factors of a multiply term, both numeric terms. deserialize reads them
 * after the inherited state, accept forwards to visitMultiply, and equals and hashCode combine
 * exact class, inherited state and both factors.
 */
package com.bosch.diax.darth.model.sequence.term.numeric;

import com.bosch.diax.darth.model.sequence.term.DDONumericTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOMultiply extends DDONumericTerm {
    public DDONumericTerm left;
    public DDONumericTerm right;

    @Override
    public <T> T accept(final NumericTermVisitor<T> visitor) {
        return visitor.visitMultiply(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // left comes before right in the stream, and each has to be a DDONumericTerm or the cast
        // throws ClassCastException.
        this.left = (DDONumericTerm) deser.readObject();
        this.right = (DDONumericTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.left == null ? 0 : this.left.hashCode());
        result = 31 * result + (this.right == null ? 0 : this.right.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Factors are compared by position, so a node for a*b does not equal one for b*a.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOMultiply other = (DDOMultiply) obj;
        return Objects.equals(this.left, other.left)
            && Objects.equals(this.right, other.right);
    }
}
