/*
 * Holds only a protocol name string after the DDOParent data. DDODPduResource reads one of these
 * through readObject and casts it to this type.
 */
package com.bosch.diax.darth.model.protocol.dpdu;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDODPduProtocol extends DDOParent {
    public String protocolName;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.protocolName = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The name is the only field this class adds to the hash and to equals, so instances with
        // equal parent data and equal names match. A null name adds 0.
        result = 31 * result + (this.protocolName == null ? 0 : this.protocolName.hashCode());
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
        final DDODPduProtocol other = (DDODPduProtocol) obj;
        return Objects.equals(this.protocolName, other.protocolName);
    }
}
