/*
 * Adds no fields to the string parameter, but still opens and closes a level of its own around the
 * inherited reads.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOFreezeFrameCStringParam extends DDOCStringParam {
    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
