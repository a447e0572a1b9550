/*
 * Holds a link kind from a twenty-value enum plus two operand terms, and dispatches to
 * visitVariantCodingLink. The kind is read first, then the first and second terms. All three
 * fields take part in hashing and equality.
 */
package com.bosch.diax.darth.model.sequence.term.link;

import com.bosch.diax.darth.model.sequence.term.DDOLinkTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOVariantCodingLinkTerm extends DDOLinkTerm {
    public enum LinkType {
        FORWARD, BACKWARD, CODINGSTATELIST, ISSERVICEREADY, SENDSERVICE, COMPLETECONFIGURATION, ALLHEADERS,
        ALLSELECTEDITEMS, CONFIGNAME, CONFIGINDEX, CONFIGREAD, CONFIGCASES, CONFIGSELECT, CONFIGCASE, CURRENTHEADER,
        CURRENTINDEX, CURRENTITEMS, CURRENTSELECTION, HASNEXT, HASPREVIOUS
    }

    public LinkType linkType;
    public DDOTerm firstTerm;
    public DDOTerm secondTerm;

    @Override
    public <T> T accept(final LinkTermVisitor<T> visitor) {
        return visitor.visitVariantCodingLink(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The enum precedes both terms. Either term may be null, in which case it adds 0 to the
        // hash and only matches another null in equals.
        this.linkType = deser.readEnum(LinkType.class);
        // The first term is read before the second. A non-DDOTerm object throws
        // ClassCastException.
        this.firstTerm = (DDOTerm) deser.readObject();
        this.secondTerm = (DDOTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With super hash h, enum hash e and term hashes a and b, the result is 29791h+961e+31a+b.
        // Because the enum part is identity-based, the value changes between runs.
        result = 31 * result + (this.linkType == null ? 0 : this.linkType.hashCode());
        result = 31 * result + (this.firstTerm == null ? 0 : this.firstTerm.hashCode());
        result = 31 * result + (this.secondTerm == null ? 0 : this.secondTerm.hashCode());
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
        final DDOVariantCodingLinkTerm other = (DDOVariantCodingLinkTerm) obj;
        return Objects.equals(this.linkType, other.linkType)
            && Objects.equals(this.firstTerm, other.firstTerm)
            && Objects.equals(this.secondTerm, other.secondTerm);
    }
}
