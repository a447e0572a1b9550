/*
 * Adds a boxed long value and a text value to the DDOKtsTextDef it extends. Both are read after
 * all inherited fields and both are part of equals and hashCode.
 */
package com.bosch.diax.darth.model.kts;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOCappTextDef extends DDOKtsTextDef {
    public Long longValue;
    public String textValue;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.longValue = deser.readLong();
        this.textValue = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Long.hashCode is value ^ (value >>> 32) cast to int, so -1 hashes to 0, the same as a
        // null longValue. equals still tells the two apart.
        result = 31 * result + (this.longValue == null ? 0 : this.longValue.hashCode());
        result = 31 * result + (this.textValue == null ? 0 : this.textValue.hashCode());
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
        final DDOCappTextDef other = (DDOCappTextDef) obj;
        return Objects.equals(this.longValue, other.longValue)
            && Objects.equals(this.textValue, other.textValue);
    }
}
