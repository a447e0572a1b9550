/*
 * Describes a single status entry: a label, a bit name, a meaning text and an integer mask, read
 * in that order after the parent's fields. Equality and hashing cover all four on top of the
 * parent's.
 */
package com.bosch.diax.darth.model.ecu.dtc;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOStatusByte extends DDOParent {
    public String label;
    public String bitName;
    public String meaning;
    public Integer mask;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.label = deser.readString();
        this.bitName = deser.readString();
        this.meaning = deser.readString();
        // A missing value stays null in the Integer field; Objects.equals treats two nulls as
        // equal and hashCode counts null as 0.
        this.mask = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Worked example: with a parent hash of 0, three null strings and a mask of 15, each step
        // keeps 0 until the last, which adds 15, giving 15.
        result = 31 * result + (this.label == null ? 0 : this.label.hashCode());
        result = 31 * result + (this.bitName == null ? 0 : this.bitName.hashCode());
        result = 31 * result + (this.meaning == null ? 0 : this.meaning.hashCode());
        result = 31 * result + (this.mask == null ? 0 : this.mask.hashCode());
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
        final DDOStatusByte other = (DDOStatusByte) obj;
        return Objects.equals(this.label, other.label)
            && Objects.equals(this.bitName, other.bitName)
            && Objects.equals(this.meaning, other.meaning)
            && Objects.equals(this.mask, other.mask);
    }
}
