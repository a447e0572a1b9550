/*
 * Describes an identification service call that extends the general service call with a string
 * list, a request name, a parameter map and an optional delay. deserialize reads the base data
 * first, and equals and hashCode likewise start from the base class, so base and own fields are
 * all compared.
 */
package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Service call with a parameter list and a service name.
 */
public class DDOIdentServicecall extends DDOServiceCall {
    /**
     * Raw list filled by readStringList, and it may be null.
     */
    public ArrayList parameterList = null;

    /**
     * Name of the service that the identification sends.
     */
    public String serviceRequest = null;

    /**
     * Parameters of the request, by parameter name.
     */
    public LinkedHashMap parameters = null;

    /**
     * Time to wait after the call, or null for none.
     */
    public Integer delayAfterMs = null;

    @Override
    public final void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        // The base service call data comes first in the stream, then the parameter list, the
        // name, the parameters and the delay.
        super.deserialize(deser);
        this.parameterList = deser.readStringList();
        this.serviceRequest = deser.readString();
        this.parameters = deser.readStringMap();
        // The delay is read nullably into an Integer, so an absent value stays null instead of
        // becoming 0.
        this.delayAfterMs = deser.readNullableInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts from super.hashCode(), not from 1, so the base fields count toward the hash. A
        // null delay and a delay of 0 both add 0, but equals still tells the two apart.
        int result = super.hashCode();
        result = prime * result + (this.parameterList == null ? 0 : this.parameterList.hashCode());
        result = prime * result + (this.serviceRequest == null ? 0 : this.serviceRequest.hashCode());
        result = prime * result + (this.parameters == null ? 0 : this.parameters.hashCode());
        result = prime * result + (this.delayAfterMs == null ? 0 : this.delayAfterMs.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Any difference found by the base comparison stops here, before the own four fields are
        // checked.
        if (!super.equals(obj)) {
            return false;
        }
        // The exact-class test makes the cast on the next line hold.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DDOIdentServicecall other = (DDOIdentServicecall) obj;
        if (this.parameterList == null) {
            if (other.parameterList != null) {
                return false;
            }
        } else if (!this.parameterList.equals(other.parameterList)) {
            return false;
        }
        if (this.serviceRequest == null) {
            if (other.serviceRequest != null) {
                return false;
            }
        } else if (!this.serviceRequest.equals(other.serviceRequest)) {
            return false;
        }
        if (this.parameters == null) {
            if (other.parameters != null) {
                return false;
            }
        } else if (!this.parameters.equals(other.parameters)) {
            return false;
        }
        if (this.delayAfterMs == null) {
            if (other.delayAfterMs != null) {
                return false;
            }
        } else if (!this.delayAfterMs.equals(other.delayAfterMs)) {
            return false;
        }
        return true;
    }
}
