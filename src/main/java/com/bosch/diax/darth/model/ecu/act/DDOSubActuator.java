/*
 * Adds a name and a text to a full actuator. Because it is itself a DDOActuator, it carries its
 * own subActuators and can nest further. Both strings are read after every base field and join
 * hashing and equality.
 */
package com.bosch.diax.darth.model.ecu.act;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOSubActuator extends DDOActuator {
    public String actuatorName;
    public String text;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // These strings follow the base class's subActuators list in the stream, because
        // DDOActuator.deserialize has finished before this line runs.
        this.actuatorName = deser.readString();
        this.text = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.actuatorName == null ? 0 : this.actuatorName.hashCode());
        result = 31 * result + (this.text == null ? 0 : this.text.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            // Because of the getClass check, an entry in a parent's subActuators list equals only
            // another DDOSubActuator, never a base actuator with the same fields.
            return false;
        }
        final DDOSubActuator other = (DDOSubActuator) obj;
        return Objects.equals(this.actuatorName, other.actuatorName)
            && Objects.equals(this.text, other.text);
    }
}
