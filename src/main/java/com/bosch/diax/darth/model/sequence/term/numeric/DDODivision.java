/*
 * Holds the dividend and divisor of a division term, both typed as numeric terms. They are read
 * from the stream after the inherited state, dispatched through visitDivision, and used together
 * with class and inherited state for equality and hashing.
 */
package com.bosch.diax.darth.model.sequence.term.numeric;

import com.bosch.diax.darth.model.sequence.term.DDONumericTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDODivision extends DDONumericTerm {
    public DDONumericTerm dividend;
    public DDONumericTerm divisor;

    @Override
    public <T> T accept(final NumericTermVisitor<T> visitor) {
        return visitor.visitDivision(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // Both fields are DDONumericTerm, unlike the bitwise nodes, so these casts throw
        // ClassCastException for any term that is not numeric.
        this.dividend = (DDONumericTerm) deser.readObject();
        this.divisor = (DDONumericTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With super 0, dividend 4 and divisor 2: 31*0+4 = 4, then 31*4+2 = 126.
        result = 31 * result + (this.dividend == null ? 0 : this.dividend.hashCode());
        result = 31 * result + (this.divisor == null ? 0 : this.divisor.hashCode());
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
        final DDODivision other = (DDODivision) obj;
        return Objects.equals(this.dividend, other.dividend)
            && Objects.equals(this.divisor, other.divisor);
    }
}
