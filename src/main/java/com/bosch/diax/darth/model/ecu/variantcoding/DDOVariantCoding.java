/*
 * Gathers a variant's coding data: a variant name, string headers, two lists of coding configs and
 * a list of coding items, read in that order after the named base. Equality and hashing recurse
 * through the element classes' own equals and hashCode. The whole tree of configs, cases and items
 * is therefore compared by value.
 */
package com.bosch.diax.darth.model.ecu.variantcoding;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOVariantCoding extends DDOWithName {
    public String variantName;
    public ArrayList<String> headers;
    public ArrayList<DDOCodingConfig> configs;
    public ArrayList<DDOCodingConfig> codingConfigs;
    public ArrayList<DDOCodingItem> codingItems;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.variantName = deser.readString();
        this.headers = deser.readStringList();
        // configs and codingConfigs have the same type and are read back to back, so only their
        // order in the stream decides which list gets which data.
        this.configs = (ArrayList<DDOCodingConfig>) deser.readObjectList();
        this.codingConfigs = (ArrayList<DDOCodingConfig>) deser.readObjectList();
        this.codingItems = (ArrayList<DDOCodingItem>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Five fields feed the hash after the parent's. With every field null, the result is
        // parent * 31^5; for example, a parent hash of 1 gives 28629151.
        result = 31 * result + (this.variantName == null ? 0 : this.variantName.hashCode());
        result = 31 * result + (this.headers == null ? 0 : this.headers.hashCode());
        result = 31 * result + (this.configs == null ? 0 : this.configs.hashCode());
        result = 31 * result + (this.codingConfigs == null ? 0 : this.codingConfigs.hashCode());
        result = 31 * result + (this.codingItems == null ? 0 : this.codingItems.hashCode());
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
        final DDOVariantCoding other = (DDOVariantCoding) obj;
        return Objects.equals(this.variantName, other.variantName)
            && Objects.equals(this.headers, other.headers)
            && Objects.equals(this.configs, other.configs)
            && Objects.equals(this.codingConfigs, other.codingConfigs)
            && Objects.equals(this.codingItems, other.codingItems);
    }
}
