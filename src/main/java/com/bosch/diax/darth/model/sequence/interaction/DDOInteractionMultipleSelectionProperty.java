/*
 * Holds a multiple-selection interaction property: the inherited name and value, a content text,
 * and three terms for the minimum count, the maximum count and whether an empty selection is
 * allowed. deserialize fills all of these from a Deserializer. hashCode and equals build on the
 * superclass result and then take in each of the four fields in the same order.
 */
package com.bosch.diax.darth.model.sequence.interaction;

import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOInteractionMultipleSelectionProperty extends DDOInteractionProperty {
    public String contentText;
    public DDOTerm minCount;
    public DDOTerm maxCount;
    public DDOTerm allowEmpty;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        // The superclass reads name and value inside this level before this class reads its four
        // fields, so the stream must carry them in that order.
        deser.enterLevel();
        super.deserialize(deser);
        this.contentText = deser.readString();
        this.minCount = (DDOTerm) deser.readObject();
        this.maxCount = (DDOTerm) deser.readObject();
        this.allowEmpty = (DDOTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.contentText == null ? 0 : this.contentText.hashCode());
        result = 31 * result + (this.minCount == null ? 0 : this.minCount.hashCode());
        result = 31 * result + (this.maxCount == null ? 0 : this.maxCount.hashCode());
        result = 31 * result + (this.allowEmpty == null ? 0 : this.allowEmpty.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means this never equals a plain DDOInteractionProperty that has
        // the same name and value.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOInteractionMultipleSelectionProperty other = (DDOInteractionMultipleSelectionProperty) obj;
        return Objects.equals(this.contentText, other.contentText)
            && Objects.equals(this.minCount, other.minCount)
            && Objects.equals(this.maxCount, other.maxCount)
            && Objects.equals(this.allowEmpty, other.allowEmpty);
    }
}
