/*
 * Region data with a timeout given both as a nullable integer and as a term, read after the
 * inherited start index and interrupt value and compared together with them.
 */
package com.bosch.diax.darth.model.sequence.region;

import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOTimeoutRegionData extends DDORegionData {
    public Integer timeout;
    public DDOTerm timeoutTerm;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // These two reads follow the inherited start index and interrupt value, so swapping them
        // would assign stream values to the wrong fields.
        this.timeout = deser.readInteger();
        this.timeoutTerm = (DDOTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.timeout == null ? 0 : this.timeout.hashCode());
        result = 31 * result + (this.timeoutTerm == null ? 0 : this.timeoutTerm.hashCode());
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
        final DDOTimeoutRegionData other = (DDOTimeoutRegionData) obj;
        // Both timeout forms must match, so a region with only timeout 5 differs from one with
        // timeout 5 and a timeoutTerm set.
        return Objects.equals(this.timeout, other.timeout)
            && Objects.equals(this.timeoutTerm, other.timeoutTerm);
    }
}
