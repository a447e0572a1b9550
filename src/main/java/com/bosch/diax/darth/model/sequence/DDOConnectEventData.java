/*
 * Adds two strings, a nullable Integer and a boolean to the single-exit event fields, reads them
 * from a Deserializer and compares them by value. deserialize lets the superclass chain read the
 * inherited fields first, then reads this class's four in a fixed order, so the stream must hold
 * them in exactly that order.
 */
package com.bosch.diax.darth.model.sequence;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOConnectEventData extends DDOSingleExitEventData {
    public String source;
    public String connectorName;
    public Integer timeout;
    public boolean enabled;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        // enterLevel here and skipObject at the end bracket this class's part of the stream; each
        // superclass call does the same for its own part.
        deser.enterLevel();
        super.deserialize(deser);
        this.source = deser.readString();
        this.connectorName = deser.readString();
        this.timeout = deser.readInteger();
        this.enabled = deser.readBoolean();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.source == null ? 0 : this.source.hashCode());
        result = 31 * result + (this.connectorName == null ? 0 : this.connectorName.hashCode());
        result = 31 * result + (this.timeout == null ? 0 : this.timeout.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = 31 * result + (this.enabled ? 1231 : 1237);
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
        final DDOConnectEventData other = (DDOConnectEventData) obj;
        return Objects.equals(this.source, other.source)
            && Objects.equals(this.connectorName, other.connectorName)
            && Objects.equals(this.timeout, other.timeout)
            && this.enabled == other.enabled;
    }
}
