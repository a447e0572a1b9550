/*
 * Pairs a name, held by DDOWithName, with the UUID it refers to. An instance can be built empty
 * for deserialize to fill, or directly from a name and a UUID. Hashing and equality add the UUID
 * to the inherited state.
 */
package com.bosch.diax.darth.model.ecu.av;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;
import java.util.UUID;

public class DDOActualValueUUIDReference extends DDOWithName {
    public UUID referencedUuid;

    /**
     * The no-argument form leaves referencedUuid null until deserialize reads it.
     */
    public DDOActualValueUUIDReference() {
        super();
    }

    public DDOActualValueUUIDReference(final String name, final UUID referencedUuid) {
        // super(name) sets the inherited name, and the UUID is stored as given, null included.
        super(name);
        this.referencedUuid = referencedUuid;
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The only field read at this level; it follows the inherited name.
        this.referencedUuid = deser.readUuid();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.referencedUuid == null ? 0 : this.referencedUuid.hashCode());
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
        final DDOActualValueUUIDReference other = (DDOActualValueUUIDReference) obj;
        // UUID equality compares both 64-bit halves, so references equal only when they share the
        // name and the exact UUID.
        return Objects.equals(this.referencedUuid, other.referencedUuid);
    }
}
