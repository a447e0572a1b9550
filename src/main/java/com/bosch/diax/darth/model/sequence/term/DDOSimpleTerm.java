package com.bosch.diax.darth.model.sequence.term;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

/**
 * A term with a value of its own kind (string, boolean, numeric).
 */
public class DDOSimpleTerm extends DDOTerm {
    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        // The pair stays even without fields, because string, boolean and numeric levels all sit
        // below this one.
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
