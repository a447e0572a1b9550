/*
 * Pairs a CopType with an Integer size after the DDOParent data. DDODPduServiceConfiguration holds
 * one of these as its paramSet.
 */
package com.bosch.diax.darth.model.protocol.dpdu;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.pdu.comlink.api.CopType;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDODPduComPrimitiveParamSet extends DDOParent {
    public CopType copType;
    public Integer size;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // readEnum is given CopType.class, so the constants of that library enum are the values
        // this field can be set to.
        this.copType = deser.readEnum(CopType.class);
        this.size = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.copType == null ? 0 : this.copType.hashCode());
        // With parent hash h, copType null and size 8, the result is 31 * (31 * h + 0) + 8 = 961h
        // + 8.
        result = 31 * result + (this.size == null ? 0 : this.size.hashCode());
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
        final DDODPduComPrimitiveParamSet other = (DDODPduComPrimitiveParamSet) obj;
        return Objects.equals(this.copType, other.copType)
            && Objects.equals(this.size, other.size);
    }
}
