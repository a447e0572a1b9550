/*
 * Abstract base for numeric terms: subclasses dispatch to a NumericTermVisitor in accept, and the
 * integer and float bases extend it without adding fields.
 */
package com.bosch.diax.darth.model.sequence.term;

import com.bosch.diax.darth.model.sequence.term.numeric.NumericTermVisitor;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

/**
 * A term with a numeric value; visited by a NumericTermVisitor.
 */
public abstract class DDONumericTerm extends DDOSimpleTerm {
    public abstract <T> T accept(NumericTermVisitor<T> visitor);

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
