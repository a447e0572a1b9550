/*
 * Holds a link kind from a three-value enum plus a name, an id and a value string, and dispatches
 * to visitSelectionIndexLink. All four fields are read in declaration order and all take part in
 * hashing and equality.
 */
package com.bosch.diax.darth.model.sequence.term.link;

import com.bosch.diax.darth.model.sequence.term.DDOLinkTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOSelectionIndexLinkTerm extends DDOLinkTerm {
    public enum LinkType {
        INDEX, SELECTED_ITEM, SIZE
    }

    public LinkType linkType;
    public String selectionName;
    public String selectionId;
    public String selectionValue;

    @Override
    public <T> T accept(final LinkTermVisitor<T> visitor) {
        return visitor.visitSelectionIndexLink(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The enum comes first, then the name, id and value strings in that order. The three
        // strings are indistinguishable in the stream, so reordering the reads would swap their
        // contents silently.
        this.linkType = deser.readEnum(LinkType.class);
        this.selectionName = deser.readString();
        this.selectionId = deser.readString();
        this.selectionValue = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The enum hash is identity-based and varies between runs. Each later field multiplies the
        // running result by 31. For example, with all three strings null and enum hash e, the
        // result is 29791h+961e, where h is the super hash.
        result = 31 * result + (this.linkType == null ? 0 : this.linkType.hashCode());
        result = 31 * result + (this.selectionName == null ? 0 : this.selectionName.hashCode());
        result = 31 * result + (this.selectionId == null ? 0 : this.selectionId.hashCode());
        result = 31 * result + (this.selectionValue == null ? 0 : this.selectionValue.hashCode());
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
        final DDOSelectionIndexLinkTerm other = (DDOSelectionIndexLinkTerm) obj;
        return Objects.equals(this.linkType, other.linkType)
            && Objects.equals(this.selectionName, other.selectionName)
            && Objects.equals(this.selectionId, other.selectionId)
            && Objects.equals(this.selectionValue, other.selectionValue);
    }
}
