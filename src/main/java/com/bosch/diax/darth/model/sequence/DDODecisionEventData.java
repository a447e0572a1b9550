/*
 * Holds a boolean condition term, a list of branch terms, a negation flag, an optional expected
 * value and two single-exit events, on top of the multiple-exit event fields. deserialize reads
 * the inherited fields through super.deserialize, then these six in field order. hashCode and
 * equals cover the same six plus everything the superclasses compare.
 */
package com.bosch.diax.darth.model.sequence;

import com.bosch.diax.darth.model.sequence.term.DDOBooleanTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDODecisionEventData extends DDOMultipleExitEventData {
    public DDOBooleanTerm condition;
    public ArrayList<DDOTerm> branches;
    public boolean negated;
    public Boolean expected;
    public DDOSingleExitEventData trueEvent;
    public DDOSingleExitEventData falseEvent;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // Each readObject result is cast to the declared type, so a stream object of another class
        // fails here with a ClassCastException rather than later.
        this.condition = (DDOBooleanTerm) deser.readObject();
        // The list cast is unchecked: element types are not tested here, so a wrong element only
        // fails when it is used as a DDOTerm.
        this.branches = (ArrayList<DDOTerm>) deser.readObjectList();
        this.negated = deser.readBoolean();
        this.expected = deser.readBoolean();
        this.trueEvent = (DDOSingleExitEventData) deser.readObject();
        this.falseEvent = (DDOSingleExitEventData) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.condition == null ? 0 : this.condition.hashCode());
        result = 31 * result + (this.branches == null ? 0 : this.branches.hashCode());
        result = 31 * result + (this.negated ? 1231 : 1237);
        result = 31 * result + (this.expected == null ? 0 : this.expected.hashCode());
        result = 31 * result + (this.trueEvent == null ? 0 : this.trueEvent.hashCode());
        result = 31 * result + (this.falseEvent == null ? 0 : this.falseEvent.hashCode());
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
        final DDODecisionEventData other = (DDODecisionEventData) obj;
        // List equality is order-sensitive, so the same branches in another order make two
        // decisions unequal.
        return Objects.equals(this.condition, other.condition)
            && Objects.equals(this.branches, other.branches)
            && this.negated == other.negated
            && Objects.equals(this.expected, other.expected)
            && Objects.equals(this.trueEvent, other.trueEvent)
            && Objects.equals(this.falseEvent, other.falseEvent);
    }
}
