/*
 * Greater-than comparison term with left and right operand terms; it dispatches to visitIsGreater,
 * reads left then right after the superclass fields, and compares both operands by position.
 */
package com.bosch.diax.darth.model.sequence.term.bool;

import com.bosch.diax.darth.model.sequence.term.DDOBooleanTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOIsGreater extends DDOBooleanTerm {
    public DDOTerm left;
    public DDOTerm right;

    @Override
    public <T> T accept(final BooleanTermVisitor<T> visitor) {
        return visitor.visitIsGreater(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The left operand comes first in the stream; swapping these reads would turn a > b into b
        // > a.
        this.left = (DDOTerm) deser.readObject();
        this.right = (DDOTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.left == null ? 0 : this.left.hashCode());
        // A null right operand adds 0, so left x with no right operand hashes as 31 * (31 * h +
        // hash(x)) for superclass hash h.
        result = 31 * result + (this.right == null ? 0 : this.right.hashCode());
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
        final DDOIsGreater other = (DDOIsGreater) obj;
        return Objects.equals(this.left, other.left)
            && Objects.equals(this.right, other.right);
    }
}
