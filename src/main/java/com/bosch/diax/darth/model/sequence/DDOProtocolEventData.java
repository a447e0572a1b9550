/*
 * Adds a list of protocol line objects, a list of terms and an int event id to the single-exit
 * event fields. deserialize reads them in that order after the inherited fields, including the
 * inherited nextIndex, so this type carries both nextIndex and nextEventId.
 */
package com.bosch.diax.darth.model.sequence;

import com.bosch.diax.darth.model.sequence.protocol.DDOProtocolLineData;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOProtocolEventData extends DDOSingleExitEventData {
    public ArrayList<DDOProtocolLineData> entries;
    public ArrayList<DDOTerm> values;
    public int nextEventId;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // Both list casts are unchecked; elements of another type are only caught when they are
        // used.
        this.entries = (ArrayList<DDOProtocolLineData>) deser.readObjectList();
        this.values = (ArrayList<DDOTerm>) deser.readObjectList();
        this.nextEventId = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.entries == null ? 0 : this.entries.hashCode());
        result = 31 * result + (this.values == null ? 0 : this.values.hashCode());
        // The primitive int is added as is; overflow of 31 * result wraps silently, which a hash
        // code allows.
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
        final DDOProtocolEventData other = (DDOProtocolEventData) obj;
        return Objects.equals(this.entries, other.entries)
            && Objects.equals(this.values, other.values)
            && this.nextEventId == other.nextEventId;
    }
}
