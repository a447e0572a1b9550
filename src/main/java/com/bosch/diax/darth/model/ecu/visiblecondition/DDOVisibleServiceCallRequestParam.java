/*
 * One request parameter as a name string and a value string, both read after the parent's fields
 * and both part of equals and hashCode.
 */
package com.bosch.diax.darth.model.ecu.visiblecondition;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOVisibleServiceCallRequestParam extends DDOParent {
    public String paramName;
    public String paramValue;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.paramName = deser.readString();
        // Both fields are strings, so reads in swapped order would load the name into paramValue
        // and the value into paramName without any error.
        this.paramValue = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.paramName == null ? 0 : this.paramName.hashCode());
        // Field order matters to the hash. With a parent hash of 0, a name hash of 1 and a value
        // hash of 2 give (0 * 31 + 1) * 31 + 2 = 33, while the swapped hashes give 2 * 31 + 1 =
        // 63.
        result = 31 * result + (this.paramValue == null ? 0 : this.paramValue.hashCode());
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
        final DDOVisibleServiceCallRequestParam other = (DDOVisibleServiceCallRequestParam) obj;
        return Objects.equals(this.paramName, other.paramName)
            && Objects.equals(this.paramValue, other.paramValue);
    }
}
