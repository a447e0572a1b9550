/*
 * Holds one comparison condition: a condition name, an operator from four constants, an expected
 * value as text and a negate flag. These are read in that order from this class's block after the
 * root block, and equality and hashing use all four together with the exact class.
 */
package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOConnectIdentConditions extends DDOParent {
    public enum OperatorCondition {
        EQUALS, NOTEQUALS, GREATER, LESSER
    }

    public String conditionName;
    public OperatorCondition operator;
    public String expectedValue;
    /**
     * Boxed, so it can be null; a null flag is unequal to false in equals and hashes to 0.
     */
    public Boolean negate;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.conditionName = deser.readString();
        this.operator = deser.readEnum(OperatorCondition.class);
        this.expectedValue = deser.readString();
        this.negate = deser.readBoolean();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.conditionName == null ? 0 : this.conditionName.hashCode());
        result = 31 * result + (this.operator == null ? 0 : this.operator.hashCode());
        result = 31 * result + (this.expectedValue == null ? 0 : this.expectedValue.hashCode());
        // For example, with only negate set to true the hash runs 1, 31, 961, 29791 over the first
        // three fields, then 31 * 29791 + 1231 = 924752.
        result = 31 * result + (this.negate == null ? 0 : this.negate.hashCode());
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
        final DDOConnectIdentConditions other = (DDOConnectIdentConditions) obj;
        return Objects.equals(this.conditionName, other.conditionName)
            && Objects.equals(this.operator, other.operator)
            && Objects.equals(this.expectedValue, other.expectedValue)
            && Objects.equals(this.negate, other.negate);
    }
}
