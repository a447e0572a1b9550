/*
 * Adds one nullable Integer to the single-exit event fields; it is read after all inherited fields
 * and included in hashing and equality.
 */
package com.bosch.diax.darth.model.sequence;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDODisconnectEventData extends DDOSingleExitEventData {
    public Integer timeout;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.timeout = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null timeout and a timeout of 0 both add 0 here, so they collide in hashing, while
        // Objects.equals in equals still tells them apart.
        result = 31 * result + (this.timeout == null ? 0 : this.timeout.hashCode());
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
        final DDODisconnectEventData other = (DDODisconnectEventData) obj;
        return Objects.equals(this.timeout, other.timeout);
    }
}
