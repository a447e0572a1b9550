/*
 * Carries a name, two long codes, a big-integer value and a message, read in that order after the
 * inherited state; DDOActualValueFunction holds a list of these. Hashing and equality cover all
 * five fields.
 */
package com.bosch.diax.darth.model.ecu.av;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.math.BigInteger;
import java.util.Objects;

public class DDOFunctionException extends DDOParent {
    public String name;
    /**
     * Boxed, so a code may be null. Long.hashCode XORs the high and low 32 bits, so 5 hashes to 5,
     * and a value with only high bits set still contributes.
     */
    public Long code;
    public Long subCode;
    public BigInteger value;
    public String message;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.name = deser.readString();
        // code and subCode are two consecutive long reads, so swapping these lines would swap the
        // values silently.
        this.code = deser.readLong();
        this.subCode = deser.readLong();
        // Read between the two codes and the message, so it must stay in this position.
        this.value = deser.readBigInteger();
        this.message = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
        result = 31 * result + (this.code == null ? 0 : this.code.hashCode());
        result = 31 * result + (this.subCode == null ? 0 : this.subCode.hashCode());
        result = 31 * result + (this.value == null ? 0 : this.value.hashCode());
        result = 31 * result + (this.message == null ? 0 : this.message.hashCode());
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
        final DDOFunctionException other = (DDOFunctionException) obj;
        // Evaluation stops at the first differing field, and BigInteger value compares
        // numerically.
        return Objects.equals(this.name, other.name)
            && Objects.equals(this.code, other.code)
            && Objects.equals(this.subCode, other.subCode)
            && Objects.equals(this.value, other.value)
            && Objects.equals(this.message, other.message);
    }
}
