/*
 * Holds one actuator definition as nullable fields read from a serialized stream, plus a list of
 * parameter strings and a list of nested sub-actuators. deserialize fills the inherited state
 * first and then these seventeen fields in one fixed sequence. Subclasses such as
 * DDOResponseActuator and DDOSubActuator call it first and then append their own reads. hashCode
 * and equals cover the same seventeen fields on top of the inherited state, so hashing stays
 * consistent with equality.
 */
package com.bosch.diax.darth.model.ecu.act;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOActuator extends DDOWithName {
    /**
     * Values arrive through readEnum, so adding, removing or reordering constants can change how
     * stored values map onto them.
     */
    public enum ActuatorType {
        STANDARD, RESPONSE, MASTER, VAG_TP20
    }

    public ActuatorType actuatorType;
    public String idn;
    public String description;
    /**
     * The boxed types can hold null; hashCode maps null to 0 and equals treats two nulls as equal.
     */
    public Boolean enabled;
    public Boolean visible;
    public Boolean readOnly;
    public Integer groupId;
    public Integer offset;
    public Integer priority;
    public Integer timeout;
    public Integer delay;
    public Integer repeatCount;
    public Integer timeoutMs;
    public Integer retryCount;
    public Integer responseCode;
    /**
     * Order is kept as read, and equals compares the list element by element, so the same strings
     * in a different order are unequal.
     */
    public ArrayList<String> parameters;
    /**
     * Each DDOSubActuator is itself a DDOActuator with its own subActuators list, so this can nest
     * to any depth, and hashCode and equals walk the whole nested tree.
     */
    public ArrayList<DDOSubActuator> subActuators;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        // A subclass calls its own enterLevel and then this method, so levels open from the most
        // derived class down to the base, and the base's skipObject runs first.
        deser.enterLevel();
        // Inherited fields are read before any field declared here.
        super.deserialize(deser);
        // Each read takes the next value the deserializer yields, so moving or inserting a line
        // shifts every later value into the wrong field without an error.
        this.actuatorType = deser.readEnum(ActuatorType.class);
        this.idn = deser.readString();
        this.description = deser.readString();
        this.enabled = deser.readBoolean();
        this.visible = deser.readBoolean();
        this.readOnly = deser.readBoolean();
        this.groupId = deser.readInteger();
        this.offset = deser.readInteger();
        this.priority = deser.readInteger();
        this.timeout = deser.readInteger();
        this.delay = deser.readInteger();
        this.repeatCount = deser.readInteger();
        this.timeoutMs = deser.readInteger();
        this.retryCount = deser.readInteger();
        this.responseCode = deser.readInteger();
        this.parameters = deser.readStringList();
        this.subActuators = (ArrayList<DDOSubActuator>) deser.readObjectList();
        // Pairs with the enterLevel above; it runs after this class's last field and before
        // control returns to a subclass's own reads.
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        // Starts from the inherited hash and folds each field in as 31 * result + h, where null
        // gives h = 0; for example, an inherited hash of 1 and a null actuatorType gives 31 after
        // the first step. Any int overflow wraps silently.
        int result = super.hashCode();
        result = 31 * result + (this.actuatorType == null ? 0 : this.actuatorType.hashCode());
        result = 31 * result + (this.idn == null ? 0 : this.idn.hashCode());
        result = 31 * result + (this.description == null ? 0 : this.description.hashCode());
        // Boolean hashes true as 1231 and false as 1237, so null (0), true and false all
        // contribute differently.
        result = 31 * result + (this.enabled == null ? 0 : this.enabled.hashCode());
        result = 31 * result + (this.visible == null ? 0 : this.visible.hashCode());
        result = 31 * result + (this.readOnly == null ? 0 : this.readOnly.hashCode());
        result = 31 * result + (this.groupId == null ? 0 : this.groupId.hashCode());
        result = 31 * result + (this.offset == null ? 0 : this.offset.hashCode());
        result = 31 * result + (this.priority == null ? 0 : this.priority.hashCode());
        result = 31 * result + (this.timeout == null ? 0 : this.timeout.hashCode());
        result = 31 * result + (this.delay == null ? 0 : this.delay.hashCode());
        result = 31 * result + (this.repeatCount == null ? 0 : this.repeatCount.hashCode());
        result = 31 * result + (this.timeoutMs == null ? 0 : this.timeoutMs.hashCode());
        result = 31 * result + (this.retryCount == null ? 0 : this.retryCount.hashCode());
        result = 31 * result + (this.responseCode == null ? 0 : this.responseCode.hashCode());
        result = 31 * result + (this.parameters == null ? 0 : this.parameters.hashCode());
        result = 31 * result + (this.subActuators == null ? 0 : this.subActuators.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        // The identity shortcut skips every field comparison when both references are the same
        // object.
        if (this == obj) {
            return true;
        }
        // super.equals runs first, and then getClass demands the same runtime class. A
        // DDOSubActuator therefore never equals a plain DDOActuator even with identical shared
        // fields, which keeps equals symmetric across the hierarchy.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        // The cast cannot fail because the getClass check above has already passed.
        final DDOActuator other = (DDOActuator) obj;
        // Comparison stops at the first mismatch; Objects.equals treats two nulls as equal and
        // null against a value as unequal.
        return Objects.equals(this.actuatorType, other.actuatorType)
            && Objects.equals(this.idn, other.idn)
            && Objects.equals(this.description, other.description)
            && Objects.equals(this.enabled, other.enabled)
            && Objects.equals(this.visible, other.visible)
            && Objects.equals(this.readOnly, other.readOnly)
            && Objects.equals(this.groupId, other.groupId)
            && Objects.equals(this.offset, other.offset)
            && Objects.equals(this.priority, other.priority)
            && Objects.equals(this.timeout, other.timeout)
            && Objects.equals(this.delay, other.delay)
            && Objects.equals(this.repeatCount, other.repeatCount)
            && Objects.equals(this.timeoutMs, other.timeoutMs)
            && Objects.equals(this.retryCount, other.retryCount)
            && Objects.equals(this.responseCode, other.responseCode)
            && Objects.equals(this.parameters, other.parameters)
            && Objects.equals(this.subActuators, other.subActuators);
    }
}
