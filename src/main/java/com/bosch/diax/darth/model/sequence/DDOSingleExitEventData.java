/*
 * Adds an int index to the base event fields. Eight of the event classes here extend it, so for
 * them nextIndex is read right after name and before any of their own fields.
 */
package com.bosch.diax.darth.model.sequence;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

/**
 * Event data with one following event.
 */
public class DDOSingleExitEventData extends DDOSequenceEventData {
    public int nextIndex;

    public DDOSingleExitEventData() {
        super();
    }

    /**
     * Passes name to the base class; nextIndex stays 0 until deserialize runs.
     */
    public DDOSingleExitEventData(final String name) {
        super(name);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.nextIndex = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Worked example: with a superclass hash of 1 and nextIndex 2, the result is 31 * 1 + 2 =
        // 33.
        result = 31 * result + this.nextIndex;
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
        final DDOSingleExitEventData other = (DDOSingleExitEventData) obj;
        return this.nextIndex == other.nextIndex;
    }
}
