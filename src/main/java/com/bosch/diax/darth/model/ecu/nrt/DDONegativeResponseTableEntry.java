/*
 * Holds one table row of two integers, serviceId and errorCode, and a description, read in that
 * order after the parent's fields. Equality and hashing cover all three on top of the parent's.
 */
package com.bosch.diax.darth.model.ecu.nrt;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDONegativeResponseTableEntry extends DDOParent {
    public Integer serviceId;
    public Integer errorCode;
    public String description;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // serviceId is read before errorCode; swapping the two reads would exchange their values
        // with no error raised.
        this.serviceId = deser.readInteger();
        this.errorCode = deser.readInteger();
        this.description = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.serviceId == null ? 0 : this.serviceId.hashCode());
        // Worked example: with a parent hash of 0, serviceId 1, errorCode 2 and a null
        // description, the result is ((0*31 + 1)*31 + 2)*31 + 0 = 1023.
        result = 31 * result + (this.errorCode == null ? 0 : this.errorCode.hashCode());
        result = 31 * result + (this.description == null ? 0 : this.description.hashCode());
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
        final DDONegativeResponseTableEntry other = (DDONegativeResponseTableEntry) obj;
        return Objects.equals(this.serviceId, other.serviceId)
            && Objects.equals(this.errorCode, other.errorCode)
            && Objects.equals(this.description, other.description);
    }
}
