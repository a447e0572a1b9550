/*
 * Holds one coding case: a boxed index, a boxed case number and a description. All three are read
 * after the named base's fields and all are used in equals and hashCode.
 */
package com.bosch.diax.darth.model.ecu.variantcoding;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOConfigCase extends DDOWithName {
    /**
     * Boxed types let each value be null; null hashes as 0, and two nulls compare equal through
     * Objects.equals.
     */
    public Integer index;
    public Long caseNumber;
    public String caseDescription;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.index = deser.readInteger();
        this.caseNumber = deser.readLong();
        this.caseDescription = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.index == null ? 0 : this.index.hashCode());
        // Long.hashCode folds the high and low halves together with XOR. For example, caseNumber 1
        // and caseNumber 4294967296 (high half 1) both hash to 1, but equals still tells them
        // apart.
        result = 31 * result + (this.caseNumber == null ? 0 : this.caseNumber.hashCode());
        result = 31 * result + (this.caseDescription == null ? 0 : this.caseDescription.hashCode());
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
        final DDOConfigCase other = (DDOConfigCase) obj;
        return Objects.equals(this.index, other.index)
            && Objects.equals(this.caseNumber, other.caseNumber)
            && Objects.equals(this.caseDescription, other.caseDescription);
    }
}
