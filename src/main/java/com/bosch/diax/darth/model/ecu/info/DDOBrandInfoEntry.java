/*
 * Holds three strings for one brand entry (name, type and brand) read in that order after the
 * parent's fields. Equality and hashing cover all three on top of the parent's.
 */
package com.bosch.diax.darth.model.ecu.info;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOBrandInfoEntry extends DDOParent {
    public String name;
    public String type;
    public String brand;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.name = deser.readString();
        this.type = deser.readString();
        // brand is the last value this level reads, so a value added to the stream after it needs
        // a new read placed after this one.
        this.brand = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Worked example: with a parent hash of 0 and all three strings null, the result stays 0;
        // only non-null strings add to it.
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
        result = 31 * result + (this.type == null ? 0 : this.type.hashCode());
        result = 31 * result + (this.brand == null ? 0 : this.brand.hashCode());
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
        final DDOBrandInfoEntry other = (DDOBrandInfoEntry) obj;
        return Objects.equals(this.name, other.name)
            && Objects.equals(this.type, other.type)
            && Objects.equals(this.brand, other.brand);
    }
}
