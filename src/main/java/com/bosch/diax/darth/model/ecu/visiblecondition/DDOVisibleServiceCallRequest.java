/*
 * Wraps the request side of a visible service call as a list of name/value parameters, read after
 * the parent's fields. equals and hashCode add only that list, comparing parameters position by
 * position.
 */
package com.bosch.diax.darth.model.ecu.visiblecondition;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOVisibleServiceCallRequest extends DDOParent {
    public ArrayList<DDOVisibleServiceCallRequestParam> requestParams;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The cast checks only ArrayList at run time. An element of another type fails with
        // ClassCastException only where it is later used as a request parameter.
        this.requestParams = (ArrayList<DDOVisibleServiceCallRequestParam>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.requestParams == null ? 0 : this.requestParams.hashCode());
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
        final DDOVisibleServiceCallRequest other = (DDOVisibleServiceCallRequest) obj;
        return Objects.equals(this.requestParams, other.requestParams);
    }
}
