/*
 * Groups a name with a list of DDODPduComParam entries, read after the DDOParent data. DDOCommSpec
 * holds lists of these sets.
 */
package com.bosch.diax.darth.model.protocol.dpdu;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDODPduComParamSet extends DDOParent {
    public String name;
    public ArrayList<DDODPduComParam> params;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.name = deser.readString();
        // List equality relies on DDODPduComParam.equals, which compares paramName by content. Two
        // sets with equal parameters in the same order therefore match.
        this.params = (ArrayList<DDODPduComParam>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
        // A null params list adds 0, while an empty list adds 1, the list hash seed, so null and
        // empty sets hash differently.
        result = 31 * result + (this.params == null ? 0 : this.params.hashCode());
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
        final DDODPduComParamSet other = (DDODPduComParamSet) obj;
        return Objects.equals(this.name, other.name)
            && Objects.equals(this.params, other.params);
    }
}
