/*
 * Holds the left and right string operands of a string-add term. They are read in that order after
 * the inherited state, sent to the visitor through evaluate and visitStringAdd, and compared and
 * hashed by class, inherited state and both positions.
 */
package com.bosch.diax.darth.model.sequence.term.string;

import com.bosch.diax.darth.model.sequence.term.DDOStringTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOStringAdd extends DDOStringTerm {
    public DDOStringTerm left;
    public DDOStringTerm right;

    @Override
    public <T> T evaluate(final StringTermVisitor<T> visitor) {
        return visitor.visitStringAdd(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // left is read before right, and both must be DDOStringTerm or the cast throws
        // ClassCastException.
        this.left = (DDOStringTerm) deser.readObject();
        this.right = (DDOStringTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With super 0, left 1 and right 2: 31*0+1 = 1, then 31*1+2 = 33; the swapped operands
        // give 31*2+1 = 63.
        result = 31 * result + (this.left == null ? 0 : this.left.hashCode());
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
        final DDOStringAdd other = (DDOStringAdd) obj;
        return Objects.equals(this.left, other.left)
            && Objects.equals(this.right, other.right);
    }
}
