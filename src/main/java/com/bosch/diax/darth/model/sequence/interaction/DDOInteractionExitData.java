/*
 * Holds three ints and one term on top of DDOParent's fields: deserialize reads code, nextIndex,
 * targetIndex and then the term, and hashCode and equals cover all four. Instances appear in
 * DDOInteractionEventData as its option list and its default exit.
 */
package com.bosch.diax.darth.model.sequence.interaction;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOInteractionExitData extends DDOParent {
    public int code;
    public int nextIndex;
    public int targetIndex;
    public DDOTerm term;

    public DDOInteractionExitData() {
        super();
    }

    /**
     * The byte only marks the overload used for exits built at run time.
     */
    public DDOInteractionExitData(final byte marker) {
        // The marker is never stored, so this constructor builds the same object as the
        // no-argument one, with all three ints 0 and term null.
        super();
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.code = deser.readInteger();
        this.nextIndex = deser.readInteger();
        this.targetIndex = deser.readInteger();
        this.term = (DDOTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + this.code;
        result = 31 * result + this.nextIndex;
        result = 31 * result + this.targetIndex;
        // Worked example: with a parent hash of 0, code 1, nextIndex 2, targetIndex 3 and a null
        // term, the steps give 1, 33, 1026, then 31806.
        result = 31 * result + (this.term == null ? 0 : this.term.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOInteractionExitData other = (DDOInteractionExitData) obj;
        return this.code == other.code
            && this.nextIndex == other.nextIndex
            && this.targetIndex == other.targetIndex
            && Objects.equals(this.term, other.term);
    }
}
