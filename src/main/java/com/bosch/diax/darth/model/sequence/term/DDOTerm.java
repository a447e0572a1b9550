package com.bosch.diax.darth.model.sequence.term;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

/**
 * A term of a sequence: a value that the flux engine evaluates.
 */
public class DDOTerm extends DDOParent {
    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        // Root of the term chain. Every term subclass calls this before reading its own fields.
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
