/*
 * Extends DDOProtocolInfo with one DDODPduProtocol and two lists of DDOServiceCall entries.
 * deserialize reads the DDOProtocolInfo part first, which itself starts with DDOWithName. It then
 * reads the protocol object and the two lists in that order. equals and hashCode build on the
 * DDOProtocolInfo versions.
 */
package com.bosch.diax.darth.model.protocol.dpdu;

import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDODPduResource extends DDOProtocolInfo {
    public DDODPduProtocol protocol;
    public ArrayList<DDOServiceCall> serviceList;
    public ArrayList<DDOServiceCall> resourceList;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The value returned by readObject must be a DDODPduProtocol or null, or the cast throws
        // ClassCastException.
        this.protocol = (DDODPduProtocol) deser.readObject();
        this.serviceList = (ArrayList<DDOServiceCall>) deser.readObjectList();
        // serviceList and resourceList share one type, so only the read order tells them apart:
        // the first list read becomes serviceList.
        this.resourceList = (ArrayList<DDOServiceCall>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.protocol == null ? 0 : this.protocol.hashCode());
        result = 31 * result + (this.serviceList == null ? 0 : this.serviceList.hashCode());
        result = 31 * result + (this.resourceList == null ? 0 : this.resourceList.hashCode());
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
        final DDODPduResource other = (DDODPduResource) obj;
        return Objects.equals(this.protocol, other.protocol)
            && Objects.equals(this.serviceList, other.serviceList)
            && Objects.equals(this.resourceList, other.resourceList);
    }
}
