/*
 * Extends the byte-positioned parameter with string settings: an ASCII or BCD encoding, a length,
 * a prefix, a default value, and leading-zeros and optional flags. deserialize reads these six
 * after everything DDOComParam reads. Equality and hashing cover all six on top of the parent's.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOCStringParam extends DDOComParam {
    /**
     * The two constants are the only encodings that readEnum can produce for this field.
     */
    public enum Type {
        ASCII, BCD
    }

    public Type encoding;
    public Integer length;
    public String prefix;
    public String defaultValue;
    public Boolean leadingZeros;
    public Boolean optional;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // readEnum is given Type.class so the stored value is turned into one of this class's own
        // two constants.
        this.encoding = deser.readEnum(Type.class);
        this.length = deser.readInteger();
        this.prefix = deser.readString();
        this.defaultValue = deser.readString();
        this.leadingZeros = deser.readBoolean();
        this.optional = deser.readBoolean();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Enum hashCode is the identity hash, so this result can differ between JVM runs even for
        // equal data; equals is unaffected.
        result = 31 * result + (this.encoding == null ? 0 : this.encoding.hashCode());
        result = 31 * result + (this.length == null ? 0 : this.length.hashCode());
        result = 31 * result + (this.prefix == null ? 0 : this.prefix.hashCode());
        result = 31 * result + (this.defaultValue == null ? 0 : this.defaultValue.hashCode());
        result = 31 * result + (this.leadingZeros == null ? 0 : this.leadingZeros.hashCode());
        // Boolean hashes are 1231 for true and 1237 for false, so optional = true adds 1231 at
        // this last step.
        result = 31 * result + (this.optional == null ? 0 : this.optional.hashCode());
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
        final DDOCStringParam other = (DDOCStringParam) obj;
        return Objects.equals(this.encoding, other.encoding)
            && Objects.equals(this.length, other.length)
            && Objects.equals(this.prefix, other.prefix)
            && Objects.equals(this.defaultValue, other.defaultValue)
            && Objects.equals(this.leadingZeros, other.leadingZeros)
            && Objects.equals(this.optional, other.optional);
    }
}
