/*
 * Describes one identification block on top of variant detection data: a block name, a default
 * variant, a licence feature and prefix, a result key and a result-key list, and three object
 * lists. deserialize reads the superclass blocks, then these nine fields in a fixed order, then
 * skips the rest of its block. equals and hashCode cover all nine fields.
 */
package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOIdentBlockData extends DDOVariantDetectionData {
    public String blockName;
    public String defaultVariant;
    public String licenceFeature;
    public String licencePrefix;
    public String resultKey;
    public ArrayList<String> resultKeys;
    public ArrayList<DDOIdentCriterion> identCriteria;
    public ArrayList<DDOSessionContextData> sessionContexts;
    public ArrayList<DDOSystemSoftIdentCriteria> systemSoftCriteria;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // These reads must stay in this order and match the stored layout; inserting or dropping
        // one shifts every later field.
        this.blockName = deser.readString();
        this.defaultVariant = deser.readString();
        this.licenceFeature = deser.readString();
        this.licencePrefix = deser.readString();
        this.resultKey = deser.readString();
        this.resultKeys = deser.readStringList();
        // The cast fixes the element type only at compile time, so an element of another type
        // fails only when it is used as a DDOIdentCriterion.
        this.identCriteria = (ArrayList<DDOIdentCriterion>) deser.readObjectList();
        this.sessionContexts = (ArrayList<DDOSessionContextData>) deser.readObjectList();
        this.systemSoftCriteria = (ArrayList<DDOSystemSoftIdentCriteria>) deser.readObjectList();
        // Skipping here keeps any extra trailing data of this level from being read as the next
        // object's fields.
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.blockName == null ? 0 : this.blockName.hashCode());
        result = 31 * result + (this.defaultVariant == null ? 0 : this.defaultVariant.hashCode());
        result = 31 * result + (this.licenceFeature == null ? 0 : this.licenceFeature.hashCode());
        result = 31 * result + (this.licencePrefix == null ? 0 : this.licencePrefix.hashCode());
        result = 31 * result + (this.resultKey == null ? 0 : this.resultKey.hashCode());
        result = 31 * result + (this.resultKeys == null ? 0 : this.resultKeys.hashCode());
        // List hashing and equality are element by element and depend on order, so the same
        // criteria in another order give a different hash and unequal blocks; each criterion is
        // compared with DDOIdentCriterion.equals.
        result = 31 * result + (this.identCriteria == null ? 0 : this.identCriteria.hashCode());
        result = 31 * result + (this.sessionContexts == null ? 0 : this.sessionContexts.hashCode());
        result = 31 * result + (this.systemSoftCriteria == null ? 0 : this.systemSoftCriteria.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The cast below relies on this exact-class check.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOIdentBlockData other = (DDOIdentBlockData) obj;
        return Objects.equals(this.blockName, other.blockName)
            && Objects.equals(this.defaultVariant, other.defaultVariant)
            && Objects.equals(this.licenceFeature, other.licenceFeature)
            && Objects.equals(this.licencePrefix, other.licencePrefix)
            && Objects.equals(this.resultKey, other.resultKey)
            && Objects.equals(this.resultKeys, other.resultKeys)
            && Objects.equals(this.identCriteria, other.identCriteria)
            && Objects.equals(this.sessionContexts, other.sessionContexts)
            && Objects.equals(this.systemSoftCriteria, other.systemSoftCriteria);
    }
}
