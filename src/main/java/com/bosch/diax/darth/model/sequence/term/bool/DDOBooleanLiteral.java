/*
 * Boolean literal term holding a nullable Boolean value; it dispatches to visitBooleanLiteral,
 * reads the value after the superclass fields, and compares instances by it. The no-argument
 * constructor leaves value null until deserialize sets it.
 */
package com.bosch.diax.darth.model.sequence.term.bool;

import com.bosch.diax.darth.model.sequence.term.DDOBooleanTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOBooleanLiteral extends DDOBooleanTerm {
    public Boolean value;

    @Override
    public <T> T accept(final BooleanTermVisitor<T> visitor) {
        return visitor.visitBooleanLiteral(this);
    }

    public DDOBooleanLiteral() {
        super();
    }

    /**
     * The byte only marks this overload; it builds the literal true that fixed dialogs use as an
     * always-taken condition.
     */
    public DDOBooleanLiteral(final byte marker) {
        super();
        this.value = Boolean.TRUE;
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The value read here replaces whatever a constructor set, including the true set by the
        // marker constructor.
        this.value = deser.readBoolean();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Boolean.TRUE hashes to 1231 and FALSE to 1237, so a true literal yields 31 * h + 1231
        // and a null one yields 31 * h.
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
        final DDOBooleanLiteral other = (DDOBooleanLiteral) obj;
        return Objects.equals(this.value, other.value);
    }
}
