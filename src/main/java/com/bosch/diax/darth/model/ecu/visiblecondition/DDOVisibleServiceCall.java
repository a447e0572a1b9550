/*
 * A visible condition bound to one service: a service id plus a request and a response object,
 * read in that order after the condition's fields. equals and hashCode recurse into the request
 * and response, so their parameter lists count too.
 */
package com.bosch.diax.darth.model.ecu.visiblecondition;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOVisibleServiceCall extends DDOVisibleCondition {
    public String serviceId;
    public DDOVisibleServiceCallRequest request;
    public DDOVisibleServiceCallResponse response;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.serviceId = deser.readString();
        // A stream holding another type at this spot fails with ClassCastException. If request or
        // response is null, the hash adds 0, and Objects.equals matches it only against another
        // null.
        this.request = (DDOVisibleServiceCallRequest) deser.readObject();
        this.response = (DDOVisibleServiceCallResponse) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.serviceId == null ? 0 : this.serviceId.hashCode());
        result = 31 * result + (this.request == null ? 0 : this.request.hashCode());
        result = 31 * result + (this.response == null ? 0 : this.response.hashCode());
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
        final DDOVisibleServiceCall other = (DDOVisibleServiceCall) obj;
        return Objects.equals(this.serviceId, other.serviceId)
            && Objects.equals(this.request, other.request)
            && Objects.equals(this.response, other.response);
    }
}
