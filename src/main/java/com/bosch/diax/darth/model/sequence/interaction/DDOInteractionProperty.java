/*
 * Base for interaction properties: a name string and a value term, read from a Deserializer and
 * compared by value. Both subclasses shown extend deserialize, hashCode and equals by calling
 * these versions first and then adding their own fields.
 */
package com.bosch.diax.darth.model.sequence.interaction;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOInteractionProperty extends DDOParent {
    public String name;
    public DDOTerm value;

    public DDOInteractionProperty() {
        super();
    }

    /**
     * Leaves value null; it is set only by deserialize or by assigning the public field.
     */
    public DDOInteractionProperty(final String name) {
        super();
        this.name = name;
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.name = deser.readString();
        this.value = (DDOTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: name "a" hashes to 97 and a null value adds 0, giving 961 * h + 3007 for
        // superclass hash h.
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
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
        final DDOInteractionProperty other = (DDOInteractionProperty) obj;
        return Objects.equals(this.name, other.name)
            && Objects.equals(this.value, other.value);
    }
}
