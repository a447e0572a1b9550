/*
 * Pairs an assigned name with an array term and dispatches to visitArrayAssignmentLink. The stream
 * mixes kinds: a string first, then an object. Hash and equality cover both fields after the
 * superclass.
 */
package com.bosch.diax.darth.model.sequence.term.link;

import com.bosch.diax.darth.model.sequence.term.DDOLinkTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOArrayAssignmentLink extends DDOLinkTerm {
    public String assignedName;
    public DDOTerm arrayTerm;

    @Override
    public <T> T accept(final LinkTermVisitor<T> visitor) {
        return visitor.visitArrayAssignmentLink(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The name is a string read and the array term is an object read. The stream must hold
        // them in this order and kind, or the reads fall out of step.
        this.assignedName = deser.readString();
        // The array term may be any DDOTerm. A non-term object throws ClassCastException.
        this.arrayTerm = (DDOTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With super hash h, name hash n and term hash t, the result is 961h+31n+t.
        result = 31 * result + (this.assignedName == null ? 0 : this.assignedName.hashCode());
        result = 31 * result + (this.arrayTerm == null ? 0 : this.arrayTerm.hashCode());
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
        final DDOArrayAssignmentLink other = (DDOArrayAssignmentLink) obj;
        return Objects.equals(this.assignedName, other.assignedName)
            && Objects.equals(this.arrayTerm, other.arrayTerm);
    }
}
