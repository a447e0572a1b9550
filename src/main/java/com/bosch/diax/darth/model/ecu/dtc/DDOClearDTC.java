/*
 * Holds one clear-trouble-codes entry read from a serialized stream: a clear call, a confirm call,
 * a list of further calls, an enabled flag, flags, a string map of parameters and a status.
 * deserialize fills these seven fields after the parent's fields. hashCode and equals then fold in
 * the same seven fields on top of the parent's result, so a field added to one of the three
 * methods must be added to the other two.
 */
package com.bosch.diax.darth.model.ecu.dtc;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

public class DDOClearDTC extends DDOWithName {
    public DDOServiceCall clearService;
    public DDOServiceCall confirmService;
    public ArrayList<DDOServiceCall> dtcCodes;
    public Boolean enabled;
    public Integer flags;
    public LinkedHashMap<String, String> parameters;
    public Integer status;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The reads pass no field names, so their order alone decides which stored value lands in
        // which field; moving or inserting a read shifts every later field.
        this.clearService = (DDOServiceCall) deser.readObject();
        this.confirmService = (DDOServiceCall) deser.readObject();
        // The cast checks only that an ArrayList comes back, since the element type is erased; an
        // element of another type would fail only where it is used as a DDOServiceCall.
        this.dtcCodes = (ArrayList<DDOServiceCall>) deser.readObjectList();
        this.enabled = deser.readBoolean();
        this.flags = deser.readInteger();
        this.parameters = (LinkedHashMap<String, String>) deser.readStringMap();
        this.status = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each step multiplies by 31 and adds the next field's hash, a null field counting as 0;
        // int overflow simply wraps.
        result = 31 * result + (this.clearService == null ? 0 : this.clearService.hashCode());
        result = 31 * result + (this.confirmService == null ? 0 : this.confirmService.hashCode());
        result = 31 * result + (this.dtcCodes == null ? 0 : this.dtcCodes.hashCode());
        result = 31 * result + (this.enabled == null ? 0 : this.enabled.hashCode());
        result = 31 * result + (this.flags == null ? 0 : this.flags.hashCode());
        result = 31 * result + (this.parameters == null ? 0 : this.parameters.hashCode());
        result = 31 * result + (this.status == null ? 0 : this.status.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an object of a subclass never
        // equals a DDOClearDTC, even with equal fields.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOClearDTC other = (DDOClearDTC) obj;
        return Objects.equals(this.clearService, other.clearService)
            && Objects.equals(this.confirmService, other.confirmService)
            && Objects.equals(this.dtcCodes, other.dtcCodes)
            && Objects.equals(this.enabled, other.enabled)
            && Objects.equals(this.flags, other.flags)
            && Objects.equals(this.parameters, other.parameters)
            && Objects.equals(this.status, other.status);
    }
}
