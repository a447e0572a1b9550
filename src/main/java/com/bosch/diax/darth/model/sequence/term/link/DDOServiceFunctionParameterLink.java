/*
 * Holds one parameter-name string and dispatches to visitServiceFunctionParameterLink. Hash and
 * equality add only that name to the superclass result.
 */
package com.bosch.diax.darth.model.sequence.term.link;

import com.bosch.diax.darth.model.sequence.term.DDOLinkTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOServiceFunctionParameterLink extends DDOLinkTerm {
    public String parameterName;

    @Override
    public <T> T accept(final LinkTermVisitor<T> visitor) {
        return visitor.visitServiceFunctionParameterLink(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // A single string read follows the superclass fields before skipObject.
        this.parameterName = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With super hash h and name hash p, the result is 31h+p. The public field can be
        // reassigned, which changes the hash.
        result = 31 * result + (this.parameterName == null ? 0 : this.parameterName.hashCode());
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
        final DDOServiceFunctionParameterLink other = (DDOServiceFunctionParameterLink) obj;
        return Objects.equals(this.parameterName, other.parameterName);
    }
}
