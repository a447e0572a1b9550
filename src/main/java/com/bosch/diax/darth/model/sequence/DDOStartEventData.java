/*
 * Adds an int event id to the single-exit event fields, so each instance holds both the inherited
 * nextIndex and nextEventId, read in that order.
 */
package com.bosch.diax.darth.model.sequence;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOStartEventData extends DDOSingleExitEventData {
    public int nextEventId;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.nextEventId = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + this.nextEventId;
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
        final DDOStartEventData other = (DDOStartEventData) obj;
        // Only nextEventId is compared here; nextIndex and the base fields were already compared
        // by the superclass chain.
        return this.nextEventId == other.nextEventId;
    }
}
