/*
 * Holds a map from Integer keys to event data, read through readIntegerKeyMap on top of
 * DDOParent's fields, and compares it by value.
 */
package com.bosch.diax.darth.model.sequence;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.LinkedHashMap;
import java.util.Objects;

public class DDOSequenceEventDataMap extends DDOParent {
    public LinkedHashMap<Integer, DDOSequenceEventData> eventData;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // LinkedHashMap keeps entries in the order they were put in, so iteration follows that
        // order; the cast is unchecked and the values are not type-tested here.
        this.eventData = (LinkedHashMap<Integer, DDOSequenceEventData>) deser.readIntegerKeyMap();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.eventData == null ? 0 : this.eventData.hashCode());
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
        final DDOSequenceEventDataMap other = (DDOSequenceEventDataMap) obj;
        // Map equality ignores entry order, so two maps holding the same key-to-event pairs in
        // different orders are equal and hash alike.
        return Objects.equals(this.eventData, other.eventData);
    }
}
