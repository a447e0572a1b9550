/*
 * Records a pair of states from an eight-value enum and an int event id on top of the single-exit
 * event fields, read in that order after the inherited ones.
 */
package com.bosch.diax.darth.model.sequence;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOStateChangeEventData extends DDOSingleExitEventData {
    public enum SequenceState {
        INITIAL, INIT, ON, OFF, DEINIT, SUCCESS, FAILED, FINISHED
    }

    public SequenceState fromState;
    public SequenceState toState;
    public int nextEventId;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.fromState = deser.readEnum(SequenceState.class);
        // Both reads use the same enum type, so a stream with the two states in reverse order
        // would swap from and to with no error.
        this.toState = deser.readEnum(SequenceState.class);
        this.nextEventId = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Enum.hashCode is identity-based, so this hash can differ between JVM runs for the same
        // states; equality compares the constants and stays stable.
        result = 31 * result + (this.fromState == null ? 0 : this.fromState.hashCode());
        result = 31 * result + (this.toState == null ? 0 : this.toState.hashCode());
        result = 31 * result + this.nextEventId;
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
        final DDOStateChangeEventData other = (DDOStateChangeEventData) obj;
        return Objects.equals(this.fromState, other.fromState)
            && Objects.equals(this.toState, other.toState)
            && this.nextEventId == other.nextEventId;
    }
}
