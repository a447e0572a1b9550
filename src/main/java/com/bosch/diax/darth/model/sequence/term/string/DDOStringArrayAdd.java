/*
 * A string term holding one array operand of any term type. deserialize reads it after the
 * inherited state, evaluate forwards to visitStringArrayAdd, and equality and hashing combine
 * class, inherited state and the array term.
 */
package com.bosch.diax.darth.model.sequence.term.string;

import com.bosch.diax.darth.model.sequence.term.DDOStringTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOStringArrayAdd extends DDOStringTerm {
    public DDOTerm array;

    @Override
    public <T> T evaluate(final StringTermVisitor<T> visitor) {
        return visitor.visitStringArrayAdd(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // array is typed DDOTerm, so this cast does not require the operand to be a string term.
        this.array = (DDOTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.array == null ? 0 : this.array.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another DDOStringArrayAdd with equal inherited state and an equal array term, both
        // possibly null, is equal.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOStringArrayAdd other = (DDOStringArrayAdd) obj;
        return Objects.equals(this.array, other.array);
    }
}
