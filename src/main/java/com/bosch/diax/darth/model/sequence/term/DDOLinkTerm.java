package com.bosch.diax.darth.model.sequence.term;

import com.bosch.diax.darth.model.sequence.term.link.LinkTermVisitor;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

/**
 * A term whose value comes from outside the sequence (actual values, inputs, services, ...); visited by a LinkTermVisitor.
 */
public abstract class DDOLinkTerm extends DDOTerm {
    /**
     * Link terms use their own LinkTermVisitor, separate from the boolean and numeric visitors.
     */
    public abstract <T> T accept(LinkTermVisitor<T> visitor);

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
