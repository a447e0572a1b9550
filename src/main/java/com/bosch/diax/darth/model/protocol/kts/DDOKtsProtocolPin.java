/*
 * Holds a pin type and a pin number after the DDOParent data. DDOKtsProtocolBusPinCombination
 * keeps lists of these pins.
 */
package com.bosch.diax.darth.model.protocol.kts;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOKtsProtocolPin extends DDOParent {
    public enum PinType {
        K, L, PLUS, MINUS
    }

    public PinType type;
    /**
     * number is a primitive int, so it is never null. It enters the hash directly, and equals
     * compares it with ==.
     */
    public int number;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.type = deser.readEnum(PinType.class);
        this.number = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.type == null ? 0 : this.type.hashCode());
        // With parent hash h, type null and number 5, the result is 31 * (31 * h + 0) + 5 = 961h +
        // 5.
        result = 31 * result + this.number;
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
        final DDOKtsProtocolPin other = (DDOKtsProtocolPin) obj;
        return Objects.equals(this.type, other.type)
            && this.number == other.number;
    }
}
