/*
 * Adds nothing to DDOWithName: deserialize wraps the parent read in enterLevel and skipObject, and
 * equals and hashCode are inherited unchanged.
 */
package com.bosch.diax.darth.model.kts;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOSeedKey extends DDOWithName {
    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
