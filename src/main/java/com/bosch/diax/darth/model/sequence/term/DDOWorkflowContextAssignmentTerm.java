/*
 * Term holding a context key string and a value term; it reads the key and then the value after
 * the superclass fields, and compares instances by both.
 */
package com.bosch.diax.darth.model.sequence.term;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOWorkflowContextAssignmentTerm extends DDOSimpleTerm {
    public String contextKey;
    public DDOTerm value;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.contextKey = deser.readString();
        // value may be any DDOTerm subclass; the cast checks only that the object read is a term.
        this.value = (DDOTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.contextKey == null ? 0 : this.contextKey.hashCode());
        result = 31 * result + (this.value == null ? 0 : this.value.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            // Exact class matching keeps this from equaling other DDOSimpleTerm subclasses, even
            // when the inherited state agrees.
            return false;
        }
        final DDOWorkflowContextAssignmentTerm other = (DDOWorkflowContextAssignmentTerm) obj;
        return Objects.equals(this.contextKey, other.contextKey)
            && Objects.equals(this.value, other.value);
    }
}
