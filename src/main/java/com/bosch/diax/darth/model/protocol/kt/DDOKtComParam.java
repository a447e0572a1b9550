/*
 * Adds nothing to DDOParent: deserialize wraps the parent read in enterLevel and skipObject, and
 * equals and hashCode are inherited.
 */
package com.bosch.diax.darth.model.protocol.kt;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOKtComParam extends DDOParent {
    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
