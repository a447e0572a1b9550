/*
 * Holds a list of DDOProtocolInfo entries read after the DDOParent data. equals and hashCode
 * delegate to the list, so two containers match only when their entries match pairwise in the same
 * order.
 */
package com.bosch.diax.darth.model.protocol;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOProtocolContainer extends DDOParent {
    public ArrayList<DDOProtocolInfo> protocols;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The result of readObjectList is cast to ArrayList, so the deserializer must return an
        // ArrayList here or the cast throws ClassCastException. The cast does not check the
        // element types.
        this.protocols = (ArrayList<DDOProtocolInfo>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.protocols == null ? 0 : this.protocols.hashCode());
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
        final DDOProtocolContainer other = (DDOProtocolContainer) obj;
        return Objects.equals(this.protocols, other.protocols);
    }
}
