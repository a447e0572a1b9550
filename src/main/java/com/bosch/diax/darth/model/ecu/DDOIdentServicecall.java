package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;

/**
 * Service call with a parameter list and a service name.
 */
public class DDOIdentServicecall extends DDOServiceCall {
    public ArrayList parameterList = null;

    /**
     * Private with no accessor here, so it is visible only through equals, hashCode and
     * deserialize.
     */
    private String serviceName = null;

    @Override
    public final void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        // The base service call data comes first in the stream, then the parameter list, then the
        // name.
        super.deserialize(deser);
        this.parameterList = deser.readStringList();
        this.serviceName = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts from the base hash, so base fields count toward equality and hashing too.
        int result = super.hashCode();
        result = prime * result + (this.parameterList == null ? 0 : this.parameterList.hashCode());
        result = prime * result + (this.serviceName == null ? 0 : this.serviceName.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The base check runs first and must reject null; otherwise getClass on obj below would
        // throw.
        if (!super.equals(obj)) {
            return false;
        }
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
        if (this.serviceName == null) {
            if (other.serviceName != null) {
                return false;
            }
        } else if (!this.serviceName.equals(other.serviceName)) {
            return false;
        }
        return true;
    }
}
