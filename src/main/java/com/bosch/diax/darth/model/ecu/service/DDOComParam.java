/*
 * Extends the named object with a byte position, the one integer it reads after the parent's
 * fields. Equality and hashing cover that position.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

/**
 * A parameter of a request or response, at a byte position of the message.
 */
public class DDOComParam extends DDOWithName {
    public Integer bytePosition;

    public DDOComParam() {
        super();
    }

    /**
     * Passes shortName on to the parent; bytePosition may be null, and DDODemoResponse passes 0.
     */
    public DDOComParam(final String shortName, final Integer bytePosition) {
        super(shortName);
        this.bytePosition = bytePosition;
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // Subclasses call this from their own deserialize, so in their streams the byte position
        // comes before any of their own fields.
        this.bytePosition = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.bytePosition == null ? 0 : this.bytePosition.hashCode());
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
        final DDOComParam other = (DDOComParam) obj;
        return Objects.equals(this.bytePosition, other.bytePosition);
    }
}
