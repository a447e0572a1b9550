/*
 * A parameter structure built with byte position 0 and no fields of its own. Its deserialize still
 * brackets a level of its own around the parent's reads.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDODemoResponse extends DDOComParamStructure {
    public DDODemoResponse() {
        // Delegates with a null name, so a response made this way has no short name until it is
        // set or read.
        this(null);
    }

    public DDODemoResponse(final String shortName) {
        super(shortName, Integer.valueOf(0));
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
