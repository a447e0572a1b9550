/*
 * Holds a link kind from a fixed enum plus an identifier string, and dispatches to visitBDXLink.
 * Deserialization reads the kind and then the identifier, and overwrites whatever the constructor
 * set.
 */
package com.bosch.diax.darth.model.sequence.term.link;

import com.bosch.diax.darth.model.sequence.term.DDOLinkTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOBDXLink extends DDOLinkTerm {
    public enum BDXLinkType {
        AV_NAME, AV_UNIT, AV_VALUE, AV_VALUE_AS_STRING, AV_RAW_VALUE, CONST, KTSTEXT, NO_OF_DTC
    }

    public BDXLinkType type;
    public String identifier;

    @Override
    public <T> T accept(final LinkTermVisitor<T> visitor) {
        return visitor.visitBDXLink(this);
    }

    /**
     * Leaves the type null until deserialize or a caller assigns it.
     */
    public DDOBDXLink() {
        super();
    }

    /**
     * Presets only the type. The identifier stays null.
     */
    public DDOBDXLink(final BDXLinkType type) {
        super();
        this.type = type;
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The enum is read before the identifier string.
        this.type = deser.readEnum(BDXLinkType.class);
        this.identifier = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Enum.hashCode is Object's identity hash, so this result can differ between JVM runs even
        // for equal nodes. Hash values must not be persisted or compared across processes.
        result = 31 * result + (this.type == null ? 0 : this.type.hashCode());
        result = 31 * result + (this.identifier == null ? 0 : this.identifier.hashCode());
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
        final DDOBDXLink other = (DDOBDXLink) obj;
        return Objects.equals(this.type, other.type)
            && Objects.equals(this.identifier, other.identifier);
    }
}
