/*
 * Adds one text to an actual value, read after all base fields and included in hashing and
 * equality.
 */
package com.bosch.diax.darth.model.ecu.av;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOMantabActualValue extends DDOActualValue {
    public String mantabText;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // This is the only field at this level and follows the base class's cases list.
        this.mantabText = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null text contributes 0, so the result is then 31 * h for an inherited hash h.
        result = 31 * result + (this.mantabText == null ? 0 : this.mantabText.hashCode());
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
        final DDOMantabActualValue other = (DDOMantabActualValue) obj;
        return Objects.equals(this.mantabText, other.mantabText);
    }
}
