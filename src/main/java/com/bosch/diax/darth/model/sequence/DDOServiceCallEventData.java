/*
 * Holds a service name, a map from DDOComParam keys to terms, a list of argument terms, a nullable
 * flag and two exit events, on top of the multiple-exit event fields. deserialize reads them in
 * that order after the inherited fields. The two exits are typed as DDOStartEventData, so each
 * carries its own inherited nextIndex and its own nextEventId. hashCode and equals go through the
 * map, list and exit objects, so their results depend on those classes' own hashCode and equals.
 */
package com.bosch.diax.darth.model.sequence;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

public class DDOServiceCallEventData extends DDOMultipleExitEventData {
    public String serviceName;
    public LinkedHashMap<DDOComParam, DDOTerm> parameters;
    public ArrayList<DDOTerm> arguments;
    public Boolean synchronous;
    public DDOStartEventData successExit;
    public DDOStartEventData failureExit;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.serviceName = deser.readString();
        // Map lookups and map equality use DDOComParam's own hashCode and equals for the keys.
        this.parameters = (LinkedHashMap<DDOComParam, DDOTerm>) deser.readObjectKeyMap();
        this.arguments = (ArrayList<DDOTerm>) deser.readObjectList();
        this.synchronous = deser.readBoolean();
        this.successExit = (DDOStartEventData) deser.readObject();
        this.failureExit = (DDOStartEventData) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.serviceName == null ? 0 : this.serviceName.hashCode());
        result = 31 * result + (this.parameters == null ? 0 : this.parameters.hashCode());
        result = 31 * result + (this.arguments == null ? 0 : this.arguments.hashCode());
        // A null flag adds 0; true and false add 1231 and 1237 through Boolean.hashCode.
        result = 31 * result + (this.synchronous == null ? 0 : this.synchronous.hashCode());
        result = 31 * result + (this.successExit == null ? 0 : this.successExit.hashCode());
        result = 31 * result + (this.failureExit == null ? 0 : this.failureExit.hashCode());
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
        final DDOServiceCallEventData other = (DDOServiceCallEventData) obj;
        // The map compares as a set of key-to-term pairs with order ignored, while the argument
        // list compares in order.
        return Objects.equals(this.serviceName, other.serviceName)
            && Objects.equals(this.parameters, other.parameters)
            && Objects.equals(this.arguments, other.arguments)
            && Objects.equals(this.synchronous, other.synchronous)
            && Objects.equals(this.successExit, other.successExit)
            && Objects.equals(this.failureExit, other.failureExit);
    }
}
