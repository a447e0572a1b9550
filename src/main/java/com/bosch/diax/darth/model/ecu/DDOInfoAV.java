/*
 * A subclass of DDOIdentNType with no fields of its own. Reading one nests its own
 * enterLevel/skipObject pair around the one in DDOIdentNType, and it makes deserialize final.
 */
package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOInfoAV extends DDOIdentNType {
    @Override
    public final void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
