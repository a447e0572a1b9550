/*
 * Describes one named value with its identifier, UUID, label, unit, precision and range, one
 * service call and two lists of service calls. deserialize reads the inherited fields and then
 * these ten in a fixed order. The many subclasses in this package call it first and then append
 * their own fields. hashCode and equals cover the same ten fields over the inherited state, and
 * equality also requires the exact same runtime class.
 */
package com.bosch.diax.darth.model.ecu.av;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

/**
 * An actual value of an ECU and the service calls that read it.
 */
public class DDOActualValue extends DDOWithName {
    public String idn;
    public UUID uuid;
    public String label;
    public String unit;
    /**
     * Boxed, so an absent precision stays null rather than 0, and the two states hash and compare
     * differently.
     */
    public Integer precision;
    /**
     * Compared through Double.equals, so NaN equals NaN and 0.0 does not equal -0.0 here, unlike
     * with ==; hashCode follows the same rule.
     */
    public Double minValue;
    public Double maxValue;
    public DDOServiceCall serviceCall;
    /**
     * parameters and cases share the element type DDOServiceCall; each keeps its read order, and
     * that order matters for equals.
     */
    public ArrayList<DDOServiceCall> parameters;
    public ArrayList<DDOServiceCall> cases;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        // Inherited fields precede idn in the stream; every subclass's extra fields come after
        // cases.
        super.deserialize(deser);
        this.idn = deser.readString();
        this.uuid = deser.readUuid();
        this.label = deser.readString();
        this.unit = deser.readString();
        this.precision = deser.readInteger();
        this.minValue = deser.readDouble();
        this.maxValue = deser.readDouble();
        // If readObject returns something other than null or a DDOServiceCall, this cast throws
        // ClassCastException.
        this.serviceCall = (DDOServiceCall) deser.readObject();
        this.parameters = (ArrayList<DDOServiceCall>) deser.readObjectList();
        this.cases = (ArrayList<DDOServiceCall>) deser.readObjectList();
        // Closes this level after cases, so a subclass's first read starts right after it.
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        // Subclasses start from this value, so adding or removing a field here changes every
        // subclass's hash too.
        int result = super.hashCode();
        result = 31 * result + (this.idn == null ? 0 : this.idn.hashCode());
        result = 31 * result + (this.uuid == null ? 0 : this.uuid.hashCode());
        result = 31 * result + (this.label == null ? 0 : this.label.hashCode());
        result = 31 * result + (this.unit == null ? 0 : this.unit.hashCode());
        result = 31 * result + (this.precision == null ? 0 : this.precision.hashCode());
        result = 31 * result + (this.minValue == null ? 0 : this.minValue.hashCode());
        result = 31 * result + (this.maxValue == null ? 0 : this.maxValue.hashCode());
        result = 31 * result + (this.serviceCall == null ? 0 : this.serviceCall.hashCode());
        result = 31 * result + (this.parameters == null ? 0 : this.parameters.hashCode());
        result = 31 * result + (this.cases == null ? 0 : this.cases.hashCode());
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
        final DDOActualValue other = (DDOActualValue) obj;
        // Scalar fields are checked first and evaluation short-circuits, so the service call and
        // its lists are compared only when everything before them matches.
        return Objects.equals(this.idn, other.idn)
            && Objects.equals(this.uuid, other.uuid)
            && Objects.equals(this.label, other.label)
            && Objects.equals(this.unit, other.unit)
            && Objects.equals(this.precision, other.precision)
            && Objects.equals(this.minValue, other.minValue)
            && Objects.equals(this.maxValue, other.maxValue)
            && Objects.equals(this.serviceCall, other.serviceCall)
            && Objects.equals(this.parameters, other.parameters)
            && Objects.equals(this.cases, other.cases);
    }
}
