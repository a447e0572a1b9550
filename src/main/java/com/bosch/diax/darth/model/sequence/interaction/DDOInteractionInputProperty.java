/*
 * Adds a text string, a filter setting from a four-value enum and a nullable Integer length to
 * DDOInteractionProperty, read in that order after the inherited fields.
 */
package com.bosch.diax.darth.model.sequence.interaction;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOInteractionInputProperty extends DDOInteractionProperty {
    public enum FilterType {
        NONE, NUMERIC, ALPHANUMERIC, HEX
    }

    public String contentText;
    public FilterType filterType;
    public Integer length;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.contentText = deser.readString();
        this.filterType = deser.readEnum(FilterType.class);
        this.length = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.contentText == null ? 0 : this.contentText.hashCode());
        // Enum.hashCode is identity-based, so this hash can differ between JVM runs for the same
        // filter, while equals compares the constants and stays stable.
        result = 31 * result + (this.filterType == null ? 0 : this.filterType.hashCode());
        result = 31 * result + (this.length == null ? 0 : this.length.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Runtime classes are compared, so an input property is never equal to a bitmap property
        // or any other DDOInteractionProperty subtype.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOInteractionInputProperty other = (DDOInteractionInputProperty) obj;
        return Objects.equals(this.contentText, other.contentText)
            && Objects.equals(this.filterType, other.filterType)
            && Objects.equals(this.length, other.length);
    }
}
