/*
 * Holds one input-name string and dispatches to visitInteractionInputLink. Hash and equality
 * depend on the superclass state and that name.
 */
package com.bosch.diax.darth.model.sequence.term.link;

import com.bosch.diax.darth.model.sequence.term.DDOLinkTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOInteractionInputLink extends DDOLinkTerm {
    public String inputName;

    @Override
    public <T> T accept(final LinkTermVisitor<T> visitor) {
        return visitor.visitInteractionInputLink(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // A single string read follows the superclass fields.
        this.inputName = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With super hash h and name hash n, the result is 31h+n. A null name contributes 0.
        result = 31 * result + (this.inputName == null ? 0 : this.inputName.hashCode());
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
        final DDOInteractionInputLink other = (DDOInteractionInputLink) obj;
        return Objects.equals(this.inputName, other.inputName);
    }
}
