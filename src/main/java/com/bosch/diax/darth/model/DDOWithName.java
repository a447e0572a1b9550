/*
 * Adds one name to the root DDO; the name is read from this class's own block after the root's
 * block and is combined with the root's exact-class check in equality and hashing.
 */
package com.bosch.diax.darth.model;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

/**
 * A DDO that carries a short name.
 */
public class DDOWithName extends DDOParent {
    public String name;

    public DDOWithName() {
        super();
    }

    public DDOWithName(final String name) {
        super();
        this.name = name;
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.name = deser.readString();
        // Skips whatever remains of this level's block, so the next read starts at the following
        // block.
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        // The root hash is 1, so a null name gives 31 * 1 + 0 = 31.
        return 31 * super.hashCode() + (this.name == null ? 0 : this.name.hashCode());
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        return Objects.equals(this.name, ((DDOWithName) obj).name);
    }
}
