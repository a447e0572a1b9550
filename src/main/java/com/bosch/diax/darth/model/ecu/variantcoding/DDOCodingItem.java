/*
 * Pairs a list of string keys with a list of service calls, both read after the named base's
 * fields.
 */
package com.bosch.diax.darth.model.ecu.variantcoding;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOCodingItem extends DDOWithName {
    public ArrayList<String> keys;
    public ArrayList<DDOServiceCall> configs;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.keys = deser.readStringList();
        // Elements may be any DDOServiceCall subclass the stream yields. Because each subclass's
        // equals also tests getClass, list equality needs the same class at every position as well
        // as the same fields.
        this.configs = (ArrayList<DDOServiceCall>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // List hashes depend on element order, so the same keys in another order give a different
        // hash and unequal items.
        result = 31 * result + (this.keys == null ? 0 : this.keys.hashCode());
        result = 31 * result + (this.configs == null ? 0 : this.configs.hashCode());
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
        final DDOCodingItem other = (DDOCodingItem) obj;
        return Objects.equals(this.keys, other.keys)
            && Objects.equals(this.configs, other.configs);
    }
}
