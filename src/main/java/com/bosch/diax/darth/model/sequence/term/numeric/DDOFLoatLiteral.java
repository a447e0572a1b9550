/*
 * Holds a float literal as its text, under DDOFloatTerm. The string is read after the inherited
 * state, the visitor gets the node through visitFloatLiteral, and equality compares the stored
 * text, not a parsed number.
 */
package com.bosch.diax.darth.model.sequence.term.numeric;

import com.bosch.diax.darth.model.sequence.term.DDOFloatTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOFLoatLiteral extends DDOFloatTerm {
    public String value;

    @Override
    public <T> T accept(final NumericTermVisitor<T> visitor) {
        return visitor.visitFloatLiteral(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The text is stored without parsing, so "1.0" and "1.00" make unequal literals.
        this.value = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null text hashes as 0, in line with equals treating two null texts as equal.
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
        final DDOFLoatLiteral other = (DDOFLoatLiteral) obj;
        return Objects.equals(this.value, other.value);
    }
}
