/*
 * Describes an index window given by a start index and a length. deserialize reads the start and
 * then the length. toString prints both values, and equals and hashCode compare both ints
 * directly.
 */
package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOSystemSoftUsedIndexes extends DDOParent {
    public int length;

    public int startIndex;

    @Override
    public final void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // startIndex comes before length in the stream, the reverse of the declaration order.
        this.startIndex = deser.readInteger();
        this.length = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public String toString() {

        final StringBuilder builder = new StringBuilder();
        builder.append("DDOSystemSoftIndexes [startindex=");
        builder.append(this.startIndex);
        builder.append(", length=");
        builder.append(this.length);
        builder.append("]");
        return builder.toString();
    }

    /**
     * With length 2 and startIndex 5: 31*1+2 = 33, then 33*31+5 = 1028. Swapping the two values
     * gives a different hash, so the order matters.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + this.length;
        result = prime * result + this.startIndex;
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DDOSystemSoftUsedIndexes other = (DDOSystemSoftUsedIndexes) obj;
        // Two plain int comparisons; no null handling is needed.
        if (this.length != other.length) {
            return false;
        }
        return this.startIndex == other.startIndex;
    }
}
