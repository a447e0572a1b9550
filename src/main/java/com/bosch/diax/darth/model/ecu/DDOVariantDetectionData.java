/*
 * Pairs a detection key with an ordered map of strings read from the stream. deserialize reads the
 * key and then the map, and equals and hashCode compare both.
 */
package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.LinkedHashMap;

public class DDOVariantDetectionData extends DDOParent {
    public String detectionKey;

    public LinkedHashMap detectionMap;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.detectionKey = deser.readString();
        // LinkedHashMap keeps the order in which entries were read. Its equals still ignores that
        // order, so two maps with the same entries in a different order compare equal.
        this.detectionMap = deser.readStringMap();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With a null key and a null map the result is 31*(31*1+0)+0 = 961.
        result = prime * result + (this.detectionKey == null ? 0 : this.detectionKey.hashCode());
        result = prime * result + (this.detectionMap == null ? 0 : this.detectionMap.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DDOVariantDetectionData other = (DDOVariantDetectionData) obj;
        // The key and map checks are null-safe: two unread objects compare equal on both fields.
        if (this.detectionKey == null) {
            if (other.detectionKey != null) {
                return false;
            }
        } else if (!this.detectionKey.equals(other.detectionKey)) {
            return false;
        }
        if (this.detectionMap == null) {
            if (other.detectionMap != null) {
                return false;
            }
        } else if (!this.detectionMap.equals(other.detectionMap)) {
            return false;
        }
        return true;
    }
}
