/*
 * Extends the base service call with a service name and a string map of parameters. deserialize
 * reads both after every base-call field. equals and hashCode add these two fields on top of the
 * base results, so the three methods stay in step.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.LinkedHashMap;
import java.util.Objects;

public class DDOFreezeFrameServiceCall extends DDOServiceCall {
    public String serviceName;
    public LinkedHashMap<String, String> parameters;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.serviceName = deser.readString();
        // The cast needs the map from readStringMap to really be a LinkedHashMap; any other Map
        // type fails here with a ClassCastException.
        this.parameters = (LinkedHashMap<String, String>) deser.readStringMap();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.serviceName == null ? 0 : this.serviceName.hashCode());
        result = 31 * result + (this.parameters == null ? 0 : this.parameters.hashCode());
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
        final DDOFreezeFrameServiceCall other = (DDOFreezeFrameServiceCall) obj;
        return Objects.equals(this.serviceName, other.serviceName)
            && Objects.equals(this.parameters, other.parameters);
    }
}
