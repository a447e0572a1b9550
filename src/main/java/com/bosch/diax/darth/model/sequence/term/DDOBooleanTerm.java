/*
 * Abstract base for boolean terms: subclasses dispatch to the matching BooleanTermVisitor method
 * in accept and add their own reads in deserialize.
 */
package com.bosch.diax.darth.model.sequence.term;

import com.bosch.diax.darth.model.sequence.term.bool.BooleanTermVisitor;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

/**
 * A term with a boolean value; visited by a BooleanTermVisitor.
 */
public abstract class DDOBooleanTerm extends DDOSimpleTerm {
    /**
     * Returns whatever the visitor computes for this node.
     */
    public abstract <T> T accept(BooleanTermVisitor<T> visitor);

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
