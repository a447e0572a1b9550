/*
 * Holds a single string value, read by readString, and dispatches to visitPlusMinusLiteral. Hash
 * and equality depend on the superclass state plus the string's content.
 */
package com.bosch.diax.darth.model.sequence.term.bool;

import com.bosch.diax.darth.model.sequence.term.DDOBooleanTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOPlusMinusLiteral extends DDOBooleanTerm {
    public String value;

    @Override
    public <T> T accept(final BooleanTermVisitor<T> visitor) {
        return visitor.visitPlusMinusLiteral(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // This is a string read rather than an object read, so the stream must hold a string in
        // this slot.
        this.value = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With super hash h and string hash s, the result is 31h+s. A null value contributes 0,
        // and equal strings give equal hashes.
        result = 31 * result + (this.value == null ? 0 : this.value.hashCode());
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
        final DDOPlusMinusLiteral other = (DDOPlusMinusLiteral) obj;
        return Objects.equals(this.value, other.value);
    }
}
