/*
 * Extends a byte-positioned parameter with a list of child parameters read after bytePosition.
 * Since DDOComParamStructure is itself a DDOComParam, structures can nest, and equality and
 * hashing recurse through the children.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A structure of parameters: request, responses, loops and muxes.
 */
public class DDOComParamStructure extends DDOComParam {
    /**
     * The empty list only serves objects made by the constructors; deserialize replaces it with
     * whatever list is read.
     */
    public ArrayList<DDOComParam> parameters = new ArrayList<DDOComParam>();

    public DDOComParamStructure() {
        super();
    }

    public DDOComParamStructure(final String shortName, final Integer bytePosition) {
        super(shortName, bytePosition);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The cast checks only the list class; children of any DDOComParam subclass share it.
        this.parameters = (ArrayList<DDOComParam>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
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
        final DDOComParamStructure other = (DDOComParamStructure) obj;
        return Objects.equals(this.parameters, other.parameters);
    }
}
