/*
 * Wraps the response side of a visible service call as a list of response parameters, read after
 * the parent's fields. equals and hashCode add only that list.
 */
package com.bosch.diax.darth.model.ecu.visiblecondition;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOVisibleServiceCallResponse extends DDOParent {
    public ArrayList<DDOVisibleServiceCallResponseParam> responseParams;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // Each element holds an operator, a BigInteger value and a formula on top of its inherited
        // response values. Two responses are equal only when all of these match at every position.
        this.responseParams = (ArrayList<DDOVisibleServiceCallResponseParam>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.responseParams == null ? 0 : this.responseParams.hashCode());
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
        final DDOVisibleServiceCallResponse other = (DDOVisibleServiceCallResponse) obj;
        return Objects.equals(this.responseParams, other.responseParams);
    }
}
