/*
 * Holds a name, a description, one DDODPduComPrimitiveParamSet and a list of com parameter
 * strings, read in that order after the DDOParent data. equals and hashCode compare all four
 * fields on top of the parent's result.
 */
package com.bosch.diax.darth.model.protocol.dpdu;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDODPduServiceConfiguration extends DDOParent {
    public String name;
    public String description;
    public DDODPduComPrimitiveParamSet paramSet;
    public ArrayList<String> comParams;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.name = deser.readString();
        this.description = deser.readString();
        // paramSet is read as a nested object and cast. A value that is not a
        // DDODPduComPrimitiveParamSet throws ClassCastException, while null passes the cast.
        this.paramSet = (DDODPduComPrimitiveParamSet) deser.readObject();
        // comParams are plain strings from readStringList, not DDODPduComParam objects, so they
        // carry no class or type tags.
        this.comParams = deser.readStringList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
        result = 31 * result + (this.description == null ? 0 : this.description.hashCode());
        // paramSet contributes through DDODPduComPrimitiveParamSet.hashCode, so its copType and
        // size also feed into this hash.
        result = 31 * result + (this.paramSet == null ? 0 : this.paramSet.hashCode());
        result = 31 * result + (this.comParams == null ? 0 : this.comParams.hashCode());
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
        final DDODPduServiceConfiguration other = (DDODPduServiceConfiguration) obj;
        return Objects.equals(this.name, other.name)
            && Objects.equals(this.description, other.description)
            && Objects.equals(this.paramSet, other.paramSet)
            && Objects.equals(this.comParams, other.comParams);
    }
}
