/*
 * Extends an actual value with a big-integer switch value, a status text, an ordered list of cases
 * and a separate default case, read in that order after the base fields. The cases are
 * DDOActualValueSwitchCase objects, whose range and standard subclasses add bounds or a single
 * value. Hashing and equality cover these four fields.
 */
package com.bosch.diax.darth.model.ecu.av;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Objects;

public class DDOActualValueSwitch extends DDOActualValue {
    /**
     * BigInteger equality and hashing are by numeric value, so two separately read copies of the
     * same number compare equal.
     */
    public BigInteger switchValue;
    public String statusText;
    public ArrayList<DDOActualValueSwitchCase> switchCases;
    /**
     * Held apart from switchCases; it may be null, which hashes as 0 and equals only another null.
     */
    public DDOActualValueSwitchCase defaultCase;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.switchValue = deser.readBigInteger();
        this.statusText = deser.readString();
        // Read order is kept, and equals compares the cases in that order.
        this.switchCases = (ArrayList<DDOActualValueSwitchCase>) deser.readObjectList();
        // Read after the list, so it is the last value of this level.
        this.defaultCase = (DDOActualValueSwitchCase) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.switchValue == null ? 0 : this.switchValue.hashCode());
        result = 31 * result + (this.statusText == null ? 0 : this.statusText.hashCode());
        result = 31 * result + (this.switchCases == null ? 0 : this.switchCases.hashCode());
        result = 31 * result + (this.defaultCase == null ? 0 : this.defaultCase.hashCode());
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
        final DDOActualValueSwitch other = (DDOActualValueSwitch) obj;
        return Objects.equals(this.switchValue, other.switchValue)
            && Objects.equals(this.statusText, other.statusText)
            && Objects.equals(this.switchCases, other.switchCases)
            && Objects.equals(this.defaultCase, other.defaultCase);
    }
}
