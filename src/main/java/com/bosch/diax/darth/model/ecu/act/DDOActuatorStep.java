/*
 * Holds a single step with an event number, an optional start event ID and a status text, read in
 * that order after the inherited state; hashCode and equals add exactly these three fields.
 */
package com.bosch.diax.darth.model.ecu.act;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOActuatorStep extends DDOParent {
    /**
     * A primitive int, so unlike the other fields it has no null state and is 0 until deserialize
     * assigns it.
     */
    public int nextEvent;
    public Integer startEventID;
    public String statusText;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.nextEvent = deser.readInteger();
        this.startEventID = deser.readInteger();
        this.statusText = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // An int is added as its own hash; for example, an inherited hash of 2 and a nextEvent of
        // 7 gives 31 * 2 + 7 = 69.
        result = 31 * result + this.nextEvent;
        result = 31 * result + (this.startEventID == null ? 0 : this.startEventID.hashCode());
        result = 31 * result + (this.statusText == null ? 0 : this.statusText.hashCode());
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
        final DDOActuatorStep other = (DDOActuatorStep) obj;
        // The primitive is compared with ==, and the boxed and string fields through
        // Objects.equals.
        return this.nextEvent == other.nextEvent
            && Objects.equals(this.startEventID, other.startEventID)
            && Objects.equals(this.statusText, other.statusText);
    }
}
