/*
 * Holds a key with three string values, first, second and third. They are read in that order from
 * this class's block after the root block, and all four are compared in equality and hashing.
 */
package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOIdentChangeValue extends DDOParent {
    public String key;
    public String first;
    public String second;
    public String third;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        // The root's deserialize enters and skips its own block, so the key read starts at this
        // level's data.
        super.deserialize(deser);
        this.key = deser.readString();
        this.first = deser.readString();
        this.second = deser.readString();
        this.third = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.key == null ? 0 : this.key.hashCode());
        result = 31 * result + (this.first == null ? 0 : this.first.hashCode());
        result = 31 * result + (this.second == null ? 0 : this.second.hashCode());
        result = 31 * result + (this.third == null ? 0 : this.third.hashCode());
        // With all four fields null, the hash runs 1, 31, 961, 29791 and ends at 923521, which is
        // 31 to the fourth power.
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
        final DDOIdentChangeValue other = (DDOIdentChangeValue) obj;
        return Objects.equals(this.key, other.key)
            && Objects.equals(this.first, other.first)
            && Objects.equals(this.second, other.second)
            && Objects.equals(this.third, other.third);
    }
}
