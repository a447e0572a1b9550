/*
 * Holds a named group of function names read as one string list after the parent's fields.
 * Equality and hashing cover that list.
 */
package com.bosch.diax.darth.model.ecu.functions;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOSystemFunction extends DDOWithName {
    public ArrayList<String> functionNames;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // readStringList is assigned without a cast, unlike the object lists elsewhere.
        this.functionNames = deser.readStringList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // List hashing and equality follow element order, so the same names in another order make
        // a different function entry.
        result = 31 * result + (this.functionNames == null ? 0 : this.functionNames.hashCode());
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
        final DDOSystemFunction other = (DDOSystemFunction) obj;
        return Objects.equals(this.functionNames, other.functionNames);
    }
}
