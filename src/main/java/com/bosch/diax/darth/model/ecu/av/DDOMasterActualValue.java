/*
 * Holds an actual value that also contains one actual value under activeAv and an ordered list of
 * child actual values, each read as nested objects after the base fields. Hashing and equality
 * descend into those nested values, so their cost grows with the size of the whole nested tree.
 */
package com.bosch.diax.darth.model.ecu.av;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOMasterActualValue extends DDOActualValue {
    /**
     * Declared as DDOActualValue, so an instance of any subclass from this package may be stored;
     * equals on it then uses that subclass's own exact-class check.
     */
    public DDOActualValue activeAv;
    public ArrayList<DDOActualValue> childAvs;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The active value is read before the list of child values; both follow the base class's
        // cases list.
        this.activeAv = (DDOActualValue) deser.readObject();
        this.childAvs = (ArrayList<DDOActualValue>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each nested value's hash is computed in full, recursively through its own fields.
        result = 31 * result + (this.activeAv == null ? 0 : this.activeAv.hashCode());
        result = 31 * result + (this.childAvs == null ? 0 : this.childAvs.hashCode());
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
        final DDOMasterActualValue other = (DDOMasterActualValue) obj;
        return Objects.equals(this.activeAv, other.activeAv)
            && Objects.equals(this.childAvs, other.childAvs);
    }
}
