/*
 * Adds a name key and a value key to the ident-N type; both are read after the superclass blocks
 * and both are compared in equality and hashing.
 */
package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOConstantIdent extends DDOIdentNType {
    public String nameKey;
    public String valueKey;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        // super.deserialize consumes the superclass levels, so the two reads below start at this
        // class's own fields.
        super.deserialize(deser);
        this.nameKey = deser.readString();
        this.valueKey = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.nameKey == null ? 0 : this.nameKey.hashCode());
        result = 31 * result + (this.valueKey == null ? 0 : this.valueKey.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Class equality is checked here as well, so the cast below cannot fail.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOConstantIdent other = (DDOConstantIdent) obj;
        return Objects.equals(this.nameKey, other.nameKey)
            && Objects.equals(this.valueKey, other.valueKey);
    }
}
