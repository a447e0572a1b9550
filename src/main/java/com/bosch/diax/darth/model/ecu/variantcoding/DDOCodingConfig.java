/*
 * Models one coding configuration: a current case, a service-call parameter object and two lists
 * of cases, read in that order after the named base's fields. The two lists share an element type
 * but are kept as separate fields. equals and hashCode treat all four fields as value data on top
 * of the base.
 */
package com.bosch.diax.darth.model.ecu.variantcoding;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOCodingConfig extends DDOWithName {
    public DDOConfigCase currentCase;
    public DDOServiceCallParams serviceCallParams;
    public ArrayList<DDOConfigCase> values;
    public ArrayList<DDOConfigCase> cases;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The cast fails with ClassCastException if the stream holds another type here.
        // currentCase is compared by value, not matched against any element of cases.
        this.currentCase = (DDOConfigCase) deser.readObject();
        this.serviceCallParams = (DDOServiceCallParams) deser.readObject();
        // This generic cast checks only ArrayList at run time; element types are checked only when
        // an element is later used as a DDOConfigCase.
        this.values = (ArrayList<DDOConfigCase>) deser.readObjectList();
        this.cases = (ArrayList<DDOConfigCase>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.currentCase == null ? 0 : this.currentCase.hashCode());
        result = 31 * result + (this.serviceCallParams == null ? 0 : this.serviceCallParams.hashCode());
        result = 31 * result + (this.values == null ? 0 : this.values.hashCode());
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
        final DDOCodingConfig other = (DDOCodingConfig) obj;
        return Objects.equals(this.currentCase, other.currentCase)
            && Objects.equals(this.serviceCallParams, other.serviceCallParams)
            && Objects.equals(this.values, other.values)
            && Objects.equals(this.cases, other.cases);
    }
}
