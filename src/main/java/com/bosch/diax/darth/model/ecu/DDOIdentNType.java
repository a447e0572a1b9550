/*
 * A named type that adds no data of its own: it reads only what DDOWithName reads, wrapped in its
 * own enterLevel/skipObject pair, and it keeps the inherited equals and hashCode.
 */
package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOIdentNType extends DDOWithName {
    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
