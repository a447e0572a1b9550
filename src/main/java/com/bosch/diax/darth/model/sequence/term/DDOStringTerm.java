/*
 * Abstract base for string terms; unlike the boolean and numeric bases, its visitor entry point is
 * named evaluate rather than accept, and it adds no fields.
 */
package com.bosch.diax.darth.model.sequence.term;

import com.bosch.diax.darth.model.sequence.term.string.StringTermVisitor;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

/**
 * A term with a string value; evaluated by a StringTermVisitor.
 */
public abstract class DDOStringTerm extends DDOSimpleTerm {
    public abstract <T> T evaluate(StringTermVisitor<T> visitor);

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
