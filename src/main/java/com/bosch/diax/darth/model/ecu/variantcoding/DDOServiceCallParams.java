/*
 * Adds one parameter name to the parent model; it is read after the parent's fields and mixed into
 * equals and hashCode.
 */
package com.bosch.diax.darth.model.ecu.variantcoding;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOServiceCallParams extends DDOParent {
    public String paramName;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.paramName = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With a parent hash of 5 and a null paramName, the result is 5 * 31 + 0 = 155. The same
        // happens when paramName's own hash is 0, so equal hashes do not imply equal objects.
        result = 31 * result + (this.paramName == null ? 0 : this.paramName.hashCode());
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
        final DDOServiceCallParams other = (DDOServiceCallParams) obj;
        return Objects.equals(this.paramName, other.paramName);
    }
}
