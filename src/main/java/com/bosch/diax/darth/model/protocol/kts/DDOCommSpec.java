/*
 * Holds two lists read after the DDOParent data: extras, a list of DDOServiceCall entries, then
 * comParamSets, a list of DDODPduComParamSet groups. equals and hashCode compare both lists in
 * order, so the nested com parameters take part through DDODPduComParamSet and DDODPduComParam.
 */
package com.bosch.diax.darth.model.protocol.kts;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.darth.model.protocol.dpdu.DDODPduComParamSet;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOCommSpec extends DDOParent {
    public ArrayList<DDOServiceCall> extras;
    public ArrayList<DDODPduComParamSet> comParamSets;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // Both lists come from readObjectList, so the read order alone decides which items become
        // extras and which become comParamSets. The casts do not check the element types.
        this.extras = (ArrayList<DDOServiceCall>) deser.readObjectList();
        this.comParamSets = (ArrayList<DDODPduComParamSet>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.extras == null ? 0 : this.extras.hashCode());
        result = 31 * result + (this.comParamSets == null ? 0 : this.comParamSets.hashCode());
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
        final DDOCommSpec other = (DDOCommSpec) obj;
        return Objects.equals(this.extras, other.extras)
            && Objects.equals(this.comParamSets, other.comParamSets);
    }
}
