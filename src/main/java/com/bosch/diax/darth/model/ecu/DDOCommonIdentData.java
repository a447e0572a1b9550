/*
 * Extends variant detection data with one identification type from a fixed set of enum constants;
 * the type is read after the superclass blocks and takes part in equality and hashing.
 */
package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOCommonIdentData extends DDOVariantDetectionData {
    public enum CommonIdentificationType {
        /**
         * readEnum is given this enum class, so these constants define which values can be read
         * into identificationType.
         */
        VW, TOYOTA, RENAULT, LANDROVER, LANDROVER_VIN_OBD, VW_KW71, HONDA_KW71, HONDA, ALFA
    }

    public CommonIdentificationType identificationType;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.identificationType = deser.readEnum(CommonIdentificationType.class);
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.identificationType == null ? 0 : this.identificationType.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The explicit class check makes the cast below safe, whatever the superclass's equals
        // accepts.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOCommonIdentData other = (DDOCommonIdentData) obj;
        return Objects.equals(this.identificationType, other.identificationType);
    }
}
