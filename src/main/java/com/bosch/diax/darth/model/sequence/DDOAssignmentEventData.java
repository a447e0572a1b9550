/*
 * Holds an id, a variable string, one DDOTerm, a list of DDOTerm assignments, a reset flag and a
 * nextEvent number, read in that order after the DDOSingleExitEventData part. equals and hashCode
 * compare all six fields on top of the parent's result.
 */
package com.bosch.diax.darth.model.sequence;

import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOAssignmentEventData extends DDOSingleExitEventData {
    public String id;
    public String variable;
    public DDOTerm term;
    public ArrayList<DDOTerm> assignments;
    public boolean reset;
    public int nextEvent;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.id = deser.readString();
        this.variable = deser.readString();
        // term must be a DDOTerm or null, or the cast throws ClassCastException. The list cast on
        // the next line checks only that an ArrayList came back, not its elements.
        this.term = (DDOTerm) deser.readObject();
        this.assignments = (ArrayList<DDOTerm>) deser.readObjectList();
        this.reset = deser.readBoolean();
        this.nextEvent = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.id == null ? 0 : this.id.hashCode());
        result = 31 * result + (this.variable == null ? 0 : this.variable.hashCode());
        result = 31 * result + (this.term == null ? 0 : this.term.hashCode());
        result = 31 * result + (this.assignments == null ? 0 : this.assignments.hashCode());
        // With reset true and nextEvent 4 on a running value r, the last two steps give 31 * (31 *
        // r + 1231) + 4 = 961r + 38165.
        result = 31 * result + (this.reset ? 1231 : 1237);
        result = 31 * result + this.nextEvent;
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
        final DDOAssignmentEventData other = (DDOAssignmentEventData) obj;
        return Objects.equals(this.id, other.id)
            && Objects.equals(this.variable, other.variable)
            && Objects.equals(this.term, other.term)
            && Objects.equals(this.assignments, other.assignments)
            && this.reset == other.reset
            && this.nextEvent == other.nextEvent;
    }
}
