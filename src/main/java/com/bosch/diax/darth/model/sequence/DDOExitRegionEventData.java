/*
 * Adds one region object to the single-exit event fields, with the same layout, hashing and
 * equality as the enter-region event data.
 */
package com.bosch.diax.darth.model.sequence;

import com.bosch.diax.darth.model.sequence.region.DDORegionData;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOExitRegionEventData extends DDOSingleExitEventData {
    public DDORegionData region;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // Read after nextIndex, the last inherited field; a stream object of another type fails
        // the cast with a ClassCastException.
        this.region = (DDORegionData) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.region == null ? 0 : this.region.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Because runtime classes are compared, an instance that matches an enter-region event
        // field by field still compares unequal, though both may hash alike.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOExitRegionEventData other = (DDOExitRegionEventData) obj;
        return Objects.equals(this.region, other.region);
    }
}
