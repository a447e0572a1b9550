/*
 * Adds one integer to a function actual value, read after every inherited field and included in
 * hashing and equality.
 */
package com.bosch.diax.darth.model.ecu.av;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOActualValueFunctionVAG extends DDOActualValueFunction {
    public Integer vagId;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // This is the last value read for this type, and it follows the arguments list of
        // DDOActualValueFunction.
        this.vagId = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // An Integer hashes to its value, so with an inherited hash of 10, a vagId of 3 gives 313
        // and null gives 310.
        result = 31 * result + (this.vagId == null ? 0 : this.vagId.hashCode());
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
        final DDOActualValueFunctionVAG other = (DDOActualValueFunctionVAG) obj;
        return Objects.equals(this.vagId, other.vagId);
    }
}
