/*
 * Base region data with a start index and an optional interrupt value, read in that order after
 * the superclass fields and compared by value. Each region subclass shown calls this deserialize
 * first and then adds its own reads.
 */
package com.bosch.diax.darth.model.sequence.region;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDORegionData extends DDOParent {
    public int startIndex;
    public Integer interruptAfter;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.startIndex = deser.readInteger();
        this.interruptAfter = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // startIndex is primitive and adds its value directly; for startIndex 2 and interruptAfter
        // 5 the result is 961 * h + 67 for superclass hash h.
        result = 31 * result + this.startIndex;
        result = 31 * result + (this.interruptAfter == null ? 0 : this.interruptAfter.hashCode());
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
        final DDORegionData other = (DDORegionData) obj;
        return this.startIndex == other.startIndex
            && Objects.equals(this.interruptAfter, other.interruptAfter);
    }
}
