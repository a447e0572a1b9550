/*
 * Region data with no fields of its own, so it inherits hashCode and equals from DDORegionData,
 * and deserialize only nests the parent's reads.
 */
package com.bosch.diax.darth.model.sequence.region;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOInterruptibleRegionData extends DDORegionData {
    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
