/*
 * Holds two boolean operands and dispatches to visitLogicOr. It has the same read, hash and
 * equality layout as the and-node, so the two can only be told apart by their class.
 */
package com.bosch.diax.darth.model.sequence.term.bool;

import com.bosch.diax.darth.model.sequence.term.DDOBooleanTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOLogicOr extends DDOBooleanTerm {
    public DDOBooleanTerm firstOperand;
    public DDOBooleanTerm secondOperand;

    @Override
    public <T> T accept(final BooleanTermVisitor<T> visitor) {
        return visitor.visitLogicOr(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.firstOperand = (DDOBooleanTerm) deser.readObject();
        this.secondOperand = (DDOBooleanTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With super hash h and operand hashes a and b, the result is 961h+31a+b. Order counts:
        // swapping two unequal operands changes the result and makes equals fail.
        result = 31 * result + (this.firstOperand == null ? 0 : this.firstOperand.hashCode());
        result = 31 * result + (this.secondOperand == null ? 0 : this.secondOperand.hashCode());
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
        // The cast is safe because getClass was already checked to be identical.
        final DDOLogicOr other = (DDOLogicOr) obj;
        return Objects.equals(this.firstOperand, other.firstOperand)
            && Objects.equals(this.secondOperand, other.secondOperand);
    }
}
