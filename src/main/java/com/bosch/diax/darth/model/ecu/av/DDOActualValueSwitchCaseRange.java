/*
 * Adds a lower and an upper big-integer bound to a switch case, read in that order after the base
 * case fields, and includes both in hashing and equality.
 */
package com.bosch.diax.darth.model.ecu.av;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.math.BigInteger;
import java.util.Objects;

public class DDOActualValueSwitchCaseRange extends DDOActualValueSwitchCase {
    /**
     * Each bound is read on its own and may be null; equals compares the bounds by numeric value.
     */
    public BigInteger lowerBound;
    public BigInteger upperBound;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // These are consecutive positional reads, so swapping the two lines would swap the bounds
        // silently.
        this.lowerBound = deser.readBigInteger();
        this.upperBound = deser.readBigInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // lowerBound is folded in before upperBound, so swapped bounds usually hash differently:
        // with an inherited hash of 0, bounds 1 and 2 give 33, but bounds 2 and 1 give 63.
        result = 31 * result + (this.lowerBound == null ? 0 : this.lowerBound.hashCode());
        result = 31 * result + (this.upperBound == null ? 0 : this.upperBound.hashCode());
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
        final DDOActualValueSwitchCaseRange other = (DDOActualValueSwitchCaseRange) obj;
        return Objects.equals(this.lowerBound, other.lowerBound)
            && Objects.equals(this.upperBound, other.upperBound);
    }
}
