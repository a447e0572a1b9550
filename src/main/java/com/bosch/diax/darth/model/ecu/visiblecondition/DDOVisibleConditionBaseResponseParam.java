/*
 * Serves as the base for condition response parameters. It adds a list of response values, read
 * after the parent's fields, and its subclasses read their own fields after this list.
 */
package com.bosch.diax.darth.model.ecu.visiblecondition;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOVisibleConditionBaseResponseParam extends DDOParent {
    public ArrayList<String> responseValues;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.responseValues = deser.readStringList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.responseValues == null ? 0 : this.responseValues.hashCode());
        // A null list adds 0 but an empty list adds 1, since List.hashCode starts at 1. equals
        // also keeps a null list and an empty list apart.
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
        final DDOVisibleConditionBaseResponseParam other = (DDOVisibleConditionBaseResponseParam) obj;
        return Objects.equals(this.responseValues, other.responseValues);
    }
}
