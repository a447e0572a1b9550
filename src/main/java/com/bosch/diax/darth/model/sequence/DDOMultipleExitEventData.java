package com.bosch.diax.darth.model.sequence;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

/**
 * Event data whose following event is chosen at run time.
 */
public class DDOMultipleExitEventData extends DDOSequenceEventData {
    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        // Keeps the enterLevel/skipObject pair used by every class in this chain, even though no
        // fields are read here.
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
