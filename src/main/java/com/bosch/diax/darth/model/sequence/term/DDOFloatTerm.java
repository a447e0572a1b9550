/*
 * Abstract floating point numeric term with no fields of its own; deserialize only nests the
 * DDONumericTerm reads, and accept is left to subclasses.
 */
package com.bosch.diax.darth.model.sequence.term;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

/**
 * A numeric term with a floating point value.
 */
public abstract class DDOFloatTerm extends DDONumericTerm {
    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
