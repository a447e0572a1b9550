/*
 * Boolean term with no fields whose accept calls visitBooleanValue with no argument, so the
 * visitor cannot tell instances apart; deserialize only nests the parent reads.
 */
package com.bosch.diax.darth.model.sequence.term.bool;

import com.bosch.diax.darth.model.sequence.term.DDOBooleanTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOBooleanValue extends DDOBooleanTerm {
    @Override
    public <T> T accept(final BooleanTermVisitor<T> visitor) {
        return visitor.visitBooleanValue();
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        deser.skipObject();
    }
}
