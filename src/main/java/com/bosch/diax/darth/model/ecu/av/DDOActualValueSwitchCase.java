/*
 * Holds one case of a switch with a label, a UUID and a big-integer number, read after the
 * inherited state. DDOActualValueSwitchCaseRange and DDOActualValueSwitchCaseStandard extend it
 * with bounds or a single value. The getClass check in equals keeps a range case from equaling a
 * standard case with the same base fields.
 */
package com.bosch.diax.darth.model.ecu.av;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.math.BigInteger;
import java.util.Objects;
import java.util.UUID;

public class DDOActualValueSwitchCase extends DDOParent {
    public String label;
    public UUID uuid;
    /**
     * Compared by numeric value, so a number of 5 read twice gives equal cases.
     */
    public BigInteger number;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The label, UUID and number are read in this order, before any subclass's bound or value.
        this.label = deser.readString();
        this.uuid = deser.readUuid();
        this.number = deser.readBigInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        // Subclasses fold their own fields onto this result, so it is the starting point for both
        // case kinds.
        int result = super.hashCode();
        result = 31 * result + (this.label == null ? 0 : this.label.hashCode());
        result = 31 * result + (this.uuid == null ? 0 : this.uuid.hashCode());
        result = 31 * result + (this.number == null ? 0 : this.number.hashCode());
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
        final DDOActualValueSwitchCase other = (DDOActualValueSwitchCase) obj;
        return Objects.equals(this.label, other.label)
            && Objects.equals(this.uuid, other.uuid)
            && Objects.equals(this.number, other.number);
    }
}
