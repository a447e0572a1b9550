/*
 * Holds an int code for an event that, unlike the single-exit events, extends DDOSequenceEventData
 * directly and so reads no next index. deserialize reads the three inherited event fields, then
 * the code.
 */
package com.bosch.diax.darth.model.sequence;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOEndEventData extends DDOSequenceEventData {
    public int exitCode;

    public DDOEndEventData() {
        super();
    }

    /**
     * Sets only the inherited name; exitCode stays 0 until deserialize or a direct assignment.
     */
    public DDOEndEventData(final String name) {
        super(name);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.exitCode = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + this.exitCode;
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
        final DDOEndEventData other = (DDOEndEventData) obj;
        return this.exitCode == other.exitCode;
    }
}
