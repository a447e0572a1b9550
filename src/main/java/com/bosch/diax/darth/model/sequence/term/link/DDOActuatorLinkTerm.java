/*
 * Holds two strings, a target and a value, and dispatches to visitActuatorLink. Both strings are
 * read in order after the superclass fields, and both feed hash and equality.
 */
package com.bosch.diax.darth.model.sequence.term.link;

import com.bosch.diax.darth.model.sequence.term.DDOLinkTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOActuatorLinkTerm extends DDOLinkTerm {
    public String actuatorTarget;
    public String actuatorValue;

    @Override
    public <T> T accept(final LinkTermVisitor<T> visitor) {
        return visitor.visitActuatorLink(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // Target is read before value. Both are plain strings, so swapping these reads would
        // silently swap their contents instead of failing.
        this.actuatorTarget = deser.readString();
        this.actuatorValue = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With super hash h, target hash a and value hash b, the result is 961h+31a+b. Null
        // strings contribute 0.
        result = 31 * result + (this.actuatorTarget == null ? 0 : this.actuatorTarget.hashCode());
        result = 31 * result + (this.actuatorValue == null ? 0 : this.actuatorValue.hashCode());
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
        final DDOActuatorLinkTerm other = (DDOActuatorLinkTerm) obj;
        return Objects.equals(this.actuatorTarget, other.actuatorTarget)
            && Objects.equals(this.actuatorValue, other.actuatorValue);
    }
}
