/*
 * Adds three strings (a context ID, an identifier and a session name) to an actual value. They are
 * read in that order after the base fields and included in hashing and equality.
 */
package com.bosch.diax.darth.model.ecu.av;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOSessionContextActualValue extends DDOActualValue {
    public String contextId;
    public String identifier;
    public String sessionName;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // These three reads are positional, so swapping two lines would put each stored string
        // into the other field without any error.
        this.contextId = deser.readString();
        this.identifier = deser.readString();
        this.sessionName = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The strings fold in declaration order, and a null string contributes 0, so all three
        // null give 29791 * h for an inherited hash h.
        result = 31 * result + (this.contextId == null ? 0 : this.contextId.hashCode());
        result = 31 * result + (this.identifier == null ? 0 : this.identifier.hashCode());
        result = 31 * result + (this.sessionName == null ? 0 : this.sessionName.hashCode());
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
        final DDOSessionContextActualValue other = (DDOSessionContextActualValue) obj;
        // All three strings must match, with two nulls counting as equal.
        return Objects.equals(this.contextId, other.contextId)
            && Objects.equals(this.identifier, other.identifier)
            && Objects.equals(this.sessionName, other.sessionName);
    }
}
