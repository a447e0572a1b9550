package com.bosch.diax.darth.model.ecu.visiblecondition;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

/**
 * A condition under which data of an ECU is shown.
 */
public class DDOVisibleCondition extends DDOParent {
    /**
     * Adds no fields, so subclasses read their own data right after this parent data.
     */
    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
