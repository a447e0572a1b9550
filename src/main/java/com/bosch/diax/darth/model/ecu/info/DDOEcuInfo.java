/*
 * Describes an ECU by a name, an ECU name, a category and a list of DDOBrandInfoEntry objects,
 * read in that order after the parent's fields. Equality compares the brand list entry by entry
 * through DDOBrandInfoEntry.equals, so nested entries take part in both equality and hashing.
 */
package com.bosch.diax.darth.model.ecu.info;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOEcuInfo extends DDOParent {
    public String name;
    public String ecuName;
    public String category;
    public ArrayList<DDOBrandInfoEntry> brandInfos;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.name = deser.readString();
        this.ecuName = deser.readString();
        this.category = deser.readString();
        // The cast checks only the list class; each element is known to be a DDOBrandInfoEntry
        // only where it is used.
        this.brandInfos = (ArrayList<DDOBrandInfoEntry>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
        result = 31 * result + (this.ecuName == null ? 0 : this.ecuName.hashCode());
        result = 31 * result + (this.category == null ? 0 : this.category.hashCode());
        // The list's hash is built from each entry's hashCode in order, so reordering brandInfos
        // changes this hash.
        result = 31 * result + (this.brandInfos == null ? 0 : this.brandInfos.hashCode());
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
        final DDOEcuInfo other = (DDOEcuInfo) obj;
        return Objects.equals(this.name, other.name)
            && Objects.equals(this.ecuName, other.ecuName)
            && Objects.equals(this.category, other.category)
            && Objects.equals(this.brandInfos, other.brandInfos);
    }
}
