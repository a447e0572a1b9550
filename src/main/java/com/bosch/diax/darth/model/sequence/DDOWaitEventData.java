/*
 * Adds a long duration and two int values to the single-exit event fields, reading the long first
 * and the two ints after it.
 */
package com.bosch.diax.darth.model.sequence;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOWaitEventData extends DDOSingleExitEventData {
    public long durationMillis;
    public int errorIndex;
    public int nextEventId;

    public DDOWaitEventData() {
        super();
    }

    public DDOWaitEventData(final String name) {
        super(name);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.durationMillis = deser.readLong();
        this.errorIndex = deser.readInteger();
        this.nextEventId = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the long into an int the way Long.hashCode does, XOR of the high and low 32 bits.
        // Example: 5000 gives 5000, while 4294967297 (2^32 + 1) gives 1 XOR 1 = 0.
        result = 31 * result + (int) (this.durationMillis ^ (this.durationMillis >>> 32));
        result = 31 * result + this.errorIndex;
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
        final DDOWaitEventData other = (DDOWaitEventData) obj;
        // The duration is compared exactly as a long, so values that differ only in their high
        // bits are unequal even when their hashes match.
        return this.durationMillis == other.durationMillis
            && this.errorIndex == other.errorIndex
            && this.nextEventId == other.nextEventId;
    }
}
