/*
 * Holds a short name and a long name read after the parent's fields. Equality and hashing cover
 * both names on top of the parent's.
 */
package com.bosch.diax.darth.model.ecu.functions;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOPrePostService extends DDOParent {
    public String shortName;
    public String longName;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The short name must be read before the long name, matching their order in the stream.
        this.shortName = deser.readString();
        this.longName = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null name adds 0, so two entries that differ only by one name being null rather than
        // another null-hash value can collide but still compare unequal.
        result = 31 * result + (this.shortName == null ? 0 : this.shortName.hashCode());
        result = 31 * result + (this.longName == null ? 0 : this.longName.hashCode());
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
        final DDOPrePostService other = (DDOPrePostService) obj;
        return Objects.equals(this.shortName, other.shortName)
            && Objects.equals(this.longName, other.longName);
    }
}
