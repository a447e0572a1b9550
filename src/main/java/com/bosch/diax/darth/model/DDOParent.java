package com.bosch.diax.darth.model;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

/**
 * Root of the darth data model. Each class level of a DDO is stored as a block of its own, the
 * block of the superclass first; the deserializer hands the object to deserialize.
 */
public class DDOParent extends com.bosch.diax.serialization.DDOParent {

    /**
     * Final so that subclasses hook into deserialize only; every object is read through the same
     * chain of levels.
     */
    @Override
    public final void readFrom(final Deserializer reader) throws SerializationException {
        deserialize(reader);
    }

    /**
     * Reads this level's block. Subclasses enter their own level, call this first, read their
     * fields and skip what is left of their block.
     */
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        // The root level has no fields of its own, so its whole block is skipped.
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        // Constant seed for the subclass chain: each level folds its fields in as 31 * parent +
        // field hash.
        return 1;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, not instanceof, keeps equals symmetric across the hierarchy;
        // subclasses cast only after this check passes.
        return obj != null && getClass() == obj.getClass();
    }
}
