/*
 * A numeric term whose operand is a string term. deserialize reads that string term after the
 * inherited state, accept calls visitStringLength on the numeric visitor, and equality and hashing
 * use class, inherited state and the string term.
 */
package com.bosch.diax.darth.model.sequence.term.numeric;

import com.bosch.diax.darth.model.sequence.term.DDONumericTerm;
import com.bosch.diax.darth.model.sequence.term.DDOStringTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOStringLength extends DDONumericTerm {
    public DDOStringTerm string;

    @Override
    public <T> T accept(final NumericTermVisitor<T> visitor) {
        return visitor.visitStringLength(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // Only a DDOStringTerm passes this cast, so this node is where numeric terms refer to the
        // string-term side; anything else throws ClassCastException.
        this.string = (DDOStringTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null string term hashes as 0 and equals another null through Objects.equals.
        result = 31 * result + (this.string == null ? 0 : this.string.hashCode());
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
        final DDOStringLength other = (DDOStringLength) obj;
        return Objects.equals(this.string, other.string);
    }
}
