/*
 * Bundles one identification criterion: a result key, a protocol index, a session name, a list of
 * parts with prefix, separator and suffix, a delay value, three flags, a change value and a list
 * of conditions. deserialize reads the root block, then these thirteen fields in a fixed order,
 * then skips the rest of its block. equals and hashCode use all thirteen fields.
 * DDOIdentBlockData's identCriteria list is declared with this element type.
 */
package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOIdentCriterion extends DDOParent {
    public String resultKey;
    public Integer protocolIndex;
    public String sessionName;
    public ArrayList<DDOIdentCriterionPart> parts;
    public String prefix;
    public String separator;
    public String suffix;
    public Integer delayMs;
    public Boolean ecuDisconnect;
    public Boolean skipProtocolCheck;
    public Boolean hasChangeValue;
    public DDOIdentChangeValue changeValue;
    public ArrayList<DDOConnectIdentConditions> conditions;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.resultKey = deser.readString();
        // Boxed Integer, so null is possible; null hashes to 0 and equals only null.
        this.protocolIndex = deser.readInteger();
        this.sessionName = deser.readString();
        // parts, changeValue and conditions are nested objects; their equality goes to their own
        // equals methods, element by element and in order for the lists.
        this.parts = (ArrayList<DDOIdentCriterionPart>) deser.readObjectList();
        this.prefix = deser.readString();
        this.separator = deser.readString();
        this.suffix = deser.readString();
        this.delayMs = deser.readInteger();
        // The three flags are boxed Booleans, so each can be null as well as true or false, and a
        // null flag never equals false.
        this.ecuDisconnect = deser.readBoolean();
        this.skipProtocolCheck = deser.readBoolean();
        this.hasChangeValue = deser.readBoolean();
        // Read at this position whatever hasChangeValue holds, since nothing in this method ties
        // the two; a non-null object of another type makes this cast throw ClassCastException.
        this.changeValue = (DDOIdentChangeValue) deser.readObject();
        this.conditions = (ArrayList<DDOConnectIdentConditions>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.resultKey == null ? 0 : this.resultKey.hashCode());
        result = 31 * result + (this.protocolIndex == null ? 0 : this.protocolIndex.hashCode());
        result = 31 * result + (this.sessionName == null ? 0 : this.sessionName.hashCode());
        result = 31 * result + (this.parts == null ? 0 : this.parts.hashCode());
        result = 31 * result + (this.prefix == null ? 0 : this.prefix.hashCode());
        result = 31 * result + (this.separator == null ? 0 : this.separator.hashCode());
        result = 31 * result + (this.suffix == null ? 0 : this.suffix.hashCode());
        result = 31 * result + (this.delayMs == null ? 0 : this.delayMs.hashCode());
        result = 31 * result + (this.ecuDisconnect == null ? 0 : this.ecuDisconnect.hashCode());
        result = 31 * result + (this.skipProtocolCheck == null ? 0 : this.skipProtocolCheck.hashCode());
        result = 31 * result + (this.hasChangeValue == null ? 0 : this.hasChangeValue.hashCode());
        result = 31 * result + (this.changeValue == null ? 0 : this.changeValue.hashCode());
        // Thirteen multiply-and-add steps overflow the int range, and Java wraps the result
        // silently, so large or negative hashes are normal.
        result = 31 * result + (this.conditions == null ? 0 : this.conditions.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check guards the cast below.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOIdentCriterion other = (DDOIdentCriterion) obj;
        return Objects.equals(this.resultKey, other.resultKey)
            && Objects.equals(this.protocolIndex, other.protocolIndex)
            && Objects.equals(this.sessionName, other.sessionName)
            && Objects.equals(this.parts, other.parts)
            && Objects.equals(this.prefix, other.prefix)
            && Objects.equals(this.separator, other.separator)
            && Objects.equals(this.suffix, other.suffix)
            && Objects.equals(this.delayMs, other.delayMs)
            && Objects.equals(this.ecuDisconnect, other.ecuDisconnect)
            && Objects.equals(this.skipProtocolCheck, other.skipProtocolCheck)
            && Objects.equals(this.hasChangeValue, other.hasChangeValue)
            && Objects.equals(this.changeValue, other.changeValue)
            && Objects.equals(this.conditions, other.conditions);
    }
}
