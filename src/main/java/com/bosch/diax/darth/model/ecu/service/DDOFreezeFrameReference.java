/*
 * Extends a byte-positioned parameter with a byte offset and a BigInteger raw value, read in that
 * order after bytePosition. Read-only getters expose both values. Equality and hashing cover them
 * on top of the parent's.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.math.BigInteger;
import java.util.Objects;

public class DDOFreezeFrameReference extends DDOComParam {
    /**
     * Being a primitive, byteOffset is 0 until it is set and can never be null, unlike the boxed
     * fields elsewhere.
     */
    public int byteOffset;
    public BigInteger rawValue;

    public int getByteOffset() {
        return this.byteOffset;
    }

    public BigInteger getRawValue() {
        return this.rawValue;
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.byteOffset = deser.readInteger();
        this.rawValue = deser.readBigInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A primitive int's hash is the value itself. Worked example: with a parent hash h,
        // byteOffset 4 and a null rawValue, the result is (31*h + 4)*31 = 961h + 124.
        result = 31 * result + this.byteOffset;
        result = 31 * result + (this.rawValue == null ? 0 : this.rawValue.hashCode());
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
        final DDOFreezeFrameReference other = (DDOFreezeFrameReference) obj;
        // byteOffset is compared with == because it is primitive; rawValue goes through
        // Objects.equals, which uses BigInteger's numeric equality.
        return this.byteOffset == other.byteOffset
            && Objects.equals(this.rawValue, other.rawValue);
    }
}
