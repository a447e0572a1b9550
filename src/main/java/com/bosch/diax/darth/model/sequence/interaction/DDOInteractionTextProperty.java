/*
 * Interaction property that adds a content text string to the inherited name and value; it reads,
 * hashes and compares that text after the superclass has handled its own fields.
 */
package com.bosch.diax.darth.model.sequence.interaction;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOInteractionTextProperty extends DDOInteractionProperty {
    public String contentText;

    public DDOInteractionTextProperty() {
        super();
    }

    /**
     * Sets only the name; value and contentText stay null until deserialize runs or the public
     * fields are assigned.
     */
    public DDOInteractionTextProperty(final String name) {
        super(name);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.contentText = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.contentText == null ? 0 : this.contentText.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal names, values and texts make two instances equal, and two null texts also match
        // through Objects.equals.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOInteractionTextProperty other = (DDOInteractionTextProperty) obj;
        return Objects.equals(this.contentText, other.contentText);
    }
}
