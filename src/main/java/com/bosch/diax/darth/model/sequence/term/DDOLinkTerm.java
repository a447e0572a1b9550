package com.bosch.diax.darth.model.sequence.term;

import com.bosch.diax.darth.model.sequence.term.link.LinkTermVisitor;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public abstract class DDOLinkTerm extends DDOTerm {
    public abstract <T> T accept(LinkTermVisitor<T> visitor);

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
