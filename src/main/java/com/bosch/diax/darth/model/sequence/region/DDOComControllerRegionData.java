/*
 * Region data that names a communication controller with an EnumComController constant, read after
 * the inherited start index and interrupt setting and compared along with them.
 */
package com.bosch.diax.darth.model.sequence.region;

import com.bosch.diax.darth.model.kts.DDOKtsComController.EnumComController;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOComControllerRegionData extends DDORegionData {
    public EnumComController controller;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.controller = deser.readEnum(EnumComController.class);
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Enum hashCode is identity-based, so this hash can differ between JVM runs even for equal
        // objects, while equals stays consistent because each enum constant is a single instance.
        result = 31 * result + (this.controller == null ? 0 : this.controller.hashCode());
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
        final DDOComControllerRegionData other = (DDOComControllerRegionData) obj;
        return Objects.equals(this.controller, other.controller);
    }
}
