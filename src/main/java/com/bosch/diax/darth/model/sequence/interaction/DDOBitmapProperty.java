/*
 * Adds a text string and a nullable Integer id to DDOInteractionProperty; both are read in that
 * order after the inherited fields and compared by value.
 */
package com.bosch.diax.darth.model.sequence.interaction;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOBitmapProperty extends DDOInteractionProperty {
    public String contentText;
    public Integer bitmapId;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.contentText = deser.readString();
        this.bitmapId = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.contentText == null ? 0 : this.contentText.hashCode());
        // A null id and an id of 0 hash the same, since Integer.hashCode of 0 is 0, but equals
        // still tells them apart.
        result = 31 * result + (this.bitmapId == null ? 0 : this.bitmapId.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing runtime classes keeps a bitmap property unequal to other
        // DDOInteractionProperty types even if their inherited fields match.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOBitmapProperty other = (DDOBitmapProperty) obj;
        return Objects.equals(this.contentText, other.contentText)
            && Objects.equals(this.bitmapId, other.bitmapId);
    }
}
