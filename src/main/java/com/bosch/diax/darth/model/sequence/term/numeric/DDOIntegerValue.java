/*
 * An integer term whose content is a DDOLinkTerm rather than a literal. deserialize reads the link
 * after the inherited state and accept calls visitIntegerValue. Equality and hashing depend on
 * class, inherited state and the link.
 */
package com.bosch.diax.darth.model.sequence.term.numeric;

import com.bosch.diax.darth.model.sequence.term.DDOIntegerTerm;
import com.bosch.diax.darth.model.sequence.term.DDOLinkTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOIntegerValue extends DDOIntegerTerm {
    public DDOLinkTerm link;

    @Override
    public <T> T accept(final NumericTermVisitor<T> visitor) {
        return visitor.visitIntegerValue(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // Any object that is not a DDOLinkTerm fails this cast with ClassCastException; a null
        // result leaves the link null.
        this.link = (DDOLinkTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Both hashing and equality depend on DDOLinkTerm's own hashCode and equals.
        result = 31 * result + (this.link == null ? 0 : this.link.hashCode());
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
        final DDOIntegerValue other = (DDOIntegerValue) obj;
        return Objects.equals(this.link, other.link);
    }
}
