/*
 * A response parameter that adds a name, a comparison operator, a numeric value and a formula to
 * the inherited response values. deserialize reads the base list first and then these four fields
 * in order. equals and hashCode use the same four fields on top of the base.
 */
package com.bosch.diax.darth.model.ecu.visiblecondition;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.math.BigInteger;
import java.util.Objects;

public class DDOVisibleServiceCallResponseParam extends DDOVisibleConditionBaseResponseParam {
    public enum Operator {
        Equal, NotEqual, GreaterThan, LessThan, CheckResponse
    }

    public String paramName;
    public Operator operator;
    /**
     * BigInteger holds values of any size. Its equals and hashCode depend only on the numeric
     * value, so 255 equals 255 whichever instance holds it.
     */
    public BigInteger value;
    public String formula;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.paramName = deser.readString();
        this.operator = deser.readEnum(Operator.class);
        this.value = deser.readBigInteger();
        this.formula = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.paramName == null ? 0 : this.paramName.hashCode());
        // Enum hashCode is identity-based, so this hash is stable within one run only.
        result = 31 * result + (this.operator == null ? 0 : this.operator.hashCode());
        result = 31 * result + (this.value == null ? 0 : this.value.hashCode());
        result = 31 * result + (this.formula == null ? 0 : this.formula.hashCode());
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
        final DDOVisibleServiceCallResponseParam other = (DDOVisibleServiceCallResponseParam) obj;
        return Objects.equals(this.paramName, other.paramName)
            && Objects.equals(this.operator, other.operator)
            && Objects.equals(this.value, other.value)
            && Objects.equals(this.formula, other.formula);
    }
}
