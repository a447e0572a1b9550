/*
 * Holds one com parameter: a byte-array name, a string value and two enum tags,
 * DDOPduComParamClass and DDOPduComParamType, read in that order after the DDOParent data. Lists
 * of these make up DDODPduComParamSet.params, so this equals also decides how parameter sets
 * compare.
 */
package com.bosch.diax.darth.model.protocol.dpdu;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Arrays;
import java.util.Objects;

public class DDODPduComParam extends DDOParent {
    /**
     * paramName is a byte array, so hashCode and equals use Arrays.hashCode and Arrays.equals,
     * which compare contents rather than identity.
     */
    public byte[] paramName;
    public String paramValue;
    public DDOPduComParamClass paramClass;
    public DDOPduComParamType paramType;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.paramName = deser.readByteArray();
        this.paramValue = deser.readString();
        this.paramClass = deser.readEnum(DDOPduComParamClass.class);
        this.paramType = deser.readEnum(DDOPduComParamType.class);
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Arrays.hashCode gives 0 for a null array, and 31 * (31 * 1 + 1) + 2 = 994 for the bytes
        // {1, 2}. Equal contents in different arrays therefore hash alike.
        result = 31 * result + Arrays.hashCode(this.paramName);
        result = 31 * result + (this.paramValue == null ? 0 : this.paramValue.hashCode());
        result = 31 * result + (this.paramClass == null ? 0 : this.paramClass.hashCode());
        result = 31 * result + (this.paramType == null ? 0 : this.paramType.hashCode());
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
        final DDODPduComParam other = (DDODPduComParam) obj;
        return Arrays.equals(this.paramName, other.paramName)
            && Objects.equals(this.paramValue, other.paramValue)
            && Objects.equals(this.paramClass, other.paramClass)
            && Objects.equals(this.paramType, other.paramType);
    }
}
