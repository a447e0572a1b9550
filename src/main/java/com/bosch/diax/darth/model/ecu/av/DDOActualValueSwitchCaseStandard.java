/*
 * Adds a single big-integer value to a switch case, read after the base case fields and included
 * in hashing and equality.
 */
package com.bosch.diax.darth.model.ecu.av;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.math.BigInteger;
import java.util.Objects;

public class DDOActualValueSwitchCaseStandard extends DDOActualValueSwitchCase {
    /**
     * May be null, which equals only null; non-null values compare by numeric value, not by
     * identity.
     */
    public BigInteger value;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // Read after the label, UUID and number of the base case.
        this.value = deser.readBigInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For small non-negative values BigInteger hashes to the value itself, so 4 with an
        // inherited hash of 1 gives 35.
        result = 31 * result + (this.value == null ? 0 : this.value.hashCode());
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
        final DDOActualValueSwitchCaseStandard other = (DDOActualValueSwitchCaseStandard) obj;
        return Objects.equals(this.value, other.value);
    }
}
