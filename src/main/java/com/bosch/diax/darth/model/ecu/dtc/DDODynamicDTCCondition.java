/*
 * Holds a named condition made of an expression string and an integer threshold, read in that
 * order after the parent's fields. Equality and hashing cover both values on top of the parent's.
 */
package com.bosch.diax.darth.model.ecu.dtc;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDODynamicDTCCondition extends DDOWithName {
    public String expression;
    public Integer threshold;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.expression = deser.readString();
        this.threshold = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.expression == null ? 0 : this.expression.hashCode());
        // Worked example: with a parent hash h, a null expression and a threshold of 5, the result
        // is (31*h + 0)*31 + 5 = 961h + 5, so h = 1 gives 966.
        result = 31 * result + (this.threshold == null ? 0 : this.threshold.hashCode());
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
        final DDODynamicDTCCondition other = (DDODynamicDTCCondition) obj;
        return Objects.equals(this.expression, other.expression)
            && Objects.equals(this.threshold, other.threshold);
    }
}
