/*
 * Holds the minuend and subtrahend of a subtract term. Both are numeric terms read in that order
 * after the inherited state, the node is dispatched through visitSubtract, and both operands feed
 * equals and hashCode.
 */
package com.bosch.diax.darth.model.sequence.term.numeric;

import com.bosch.diax.darth.model.sequence.term.DDONumericTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOSubtract extends DDONumericTerm {
    public DDONumericTerm minuend;
    public DDONumericTerm subtrahend;

    @Override
    public <T> T accept(final NumericTermVisitor<T> visitor) {
        return visitor.visitSubtract(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // minuend is read before subtrahend, so swapping these two lines would reverse the
        // operands of every loaded node.
        this.minuend = (DDONumericTerm) deser.readObject();
        this.subtrahend = (DDONumericTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With super 0, minuend 3 and subtrahend 8: 31*0+3 = 3, then 31*3+8 = 101.
        result = 31 * result + (this.minuend == null ? 0 : this.minuend.hashCode());
        result = 31 * result + (this.subtrahend == null ? 0 : this.subtrahend.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact-class comparison keeps a DDOSubtract from equalling any other node type with the
        // same two fields.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOSubtract other = (DDOSubtract) obj;
        return Objects.equals(this.minuend, other.minuend)
            && Objects.equals(this.subtrahend, other.subtrahend);
    }
}
