/*
 * Adds a protocol name, a description, a source name and a supported flag to the named DDOWithName
 * data. It is the base that DDODPduResource, DDOKtProtocolInfo and DDOKtsProtocolInfo extend. Each
 * of those calls this deserialize first, so these four values precede the subclass's own in the
 * input. Because of the getClass test, a subclass instance never equals a plain DDOProtocolInfo.
 */
package com.bosch.diax.darth.model.protocol;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

/**
 * Protocol data of an ECU.
 */
public class DDOProtocolInfo extends DDOWithName {
    public String protocolName;
    public String description;
    public String sourceName;
    public Boolean supported;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // All three strings come from the same readString call, so only their order places them.
        // Swapping two reads would put each value into the other field without any error.
        this.protocolName = deser.readString();
        this.description = deser.readString();
        this.sourceName = deser.readString();
        this.supported = deser.readBoolean();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.protocolName == null ? 0 : this.protocolName.hashCode());
        result = 31 * result + (this.description == null ? 0 : this.description.hashCode());
        result = 31 * result + (this.sourceName == null ? 0 : this.sourceName.hashCode());
        result = 31 * result + (this.supported == null ? 0 : this.supported.hashCode());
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
        final DDOProtocolInfo other = (DDOProtocolInfo) obj;
        return Objects.equals(this.protocolName, other.protocolName)
            && Objects.equals(this.description, other.description)
            && Objects.equals(this.sourceName, other.sourceName)
            && Objects.equals(this.supported, other.supported);
    }
}
