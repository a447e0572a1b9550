/*
 * Holds an id, a RUN or DEINIT action, a waitForCompletion flag and two DDOActuatorStep objects,
 * runEvent and deinitEvent, on top of DDOMultipleExitEventData. deserialize reads the parent part
 * first and then these five values in that order. equals and hashCode cover all five fields plus
 * the parent's result.
 */
package com.bosch.diax.darth.model.sequence;

import com.bosch.diax.darth.model.ecu.act.DDOActuatorStep;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOActuatorActionEventData extends DDOMultipleExitEventData {
    public enum ActionType {
        RUN, DEINIT
    }

    public String id;
    public ActionType action;
    public boolean waitForCompletion;
    public DDOActuatorStep runEvent;
    public DDOActuatorStep deinitEvent;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.id = deser.readString();
        this.action = deser.readEnum(ActionType.class);
        // waitForCompletion is a primitive boolean, so it has no null state. hashCode folds it in
        // as 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
        this.waitForCompletion = deser.readBoolean();
        this.runEvent = (DDOActuatorStep) deser.readObject();
        // runEvent and deinitEvent share a type, so only the read order separates them: the first
        // DDOActuatorStep read becomes runEvent.
        this.deinitEvent = (DDOActuatorStep) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.id == null ? 0 : this.id.hashCode());
        result = 31 * result + (this.action == null ? 0 : this.action.hashCode());
        result = 31 * result + (this.waitForCompletion ? 1231 : 1237);
        result = 31 * result + (this.runEvent == null ? 0 : this.runEvent.hashCode());
        result = 31 * result + (this.deinitEvent == null ? 0 : this.deinitEvent.hashCode());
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
        final DDOActuatorActionEventData other = (DDOActuatorActionEventData) obj;
        return Objects.equals(this.id, other.id)
            && Objects.equals(this.action, other.action)
            && this.waitForCompletion == other.waitForCompletion
            && Objects.equals(this.runEvent, other.runEvent)
            && Objects.equals(this.deinitEvent, other.deinitEvent);
    }
}
