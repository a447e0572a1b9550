/*
 * Extends an actuator with an ordered list of steps, read after every actuator field in the
 * stream. Equality and hashing add the step list to everything DDOActuator already compares.
 */
package com.bosch.diax.darth.model.ecu.act;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOResponseActuator extends DDOActuator {
    public ArrayList<DDOActuatorStep> steps;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        // This level opens before DDOActuator's own, and steps are read only after the whole base
        // sequence, including its skipObject.
        deser.enterLevel();
        super.deserialize(deser);
        this.steps = (ArrayList<DDOActuatorStep>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.steps == null ? 0 : this.steps.hashCode());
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
        final DDOResponseActuator other = (DDOResponseActuator) obj;
        // Steps compare in list order, so the same steps in a different order make two actuators
        // unequal.
        return Objects.equals(this.steps, other.steps);
    }
}
