/*
 * Holds one diagnostic service call: two names, a CopType, a string property map and two string
 * lists. deserialize fills them in a fixed order after the parent's fields. The freeze-frame and
 * VAG subclasses call it first and then append their own reads. equals and hashCode use the same
 * six fields, so two equal calls always hash alike.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.pdu.comlink.api.CopType;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/**
 * A call of a diagnostic service with its properties.
 */
public class DDOServiceCall extends DDOParent {
    public String shortName;
    public String longName;
    public CopType copType;
    public Map<String, String> properties;
    public ArrayList<String> params;
    public ArrayList<String> responses;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.shortName = deser.readString();
        this.longName = deser.readString();
        // copType hashes through Enum.hashCode, which is identity-based, so the hash of a call is
        // stable only within one run.
        this.copType = deser.readEnum(CopType.class);
        this.properties = (Map<String, String>) deser.readStringMap();
        this.params = deser.readStringList();
        this.responses = deser.readStringList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        // Each field is folded in as 31 * result + hash, with null counting as 0. For example, a
        // parent hash of 1 and a shortName hash of 2 give 33, and a null longName then gives 33 *
        // 31 = 1023. Overflow wraps silently.
        int result = super.hashCode();
        result = 31 * result + (this.shortName == null ? 0 : this.shortName.hashCode());
        result = 31 * result + (this.longName == null ? 0 : this.longName.hashCode());
        result = 31 * result + (this.copType == null ? 0 : this.copType.hashCode());
        result = 31 * result + (this.properties == null ? 0 : this.properties.hashCode());
        result = 31 * result + (this.params == null ? 0 : this.params.hashCode());
        result = 31 * result + (this.responses == null ? 0 : this.responses.hashCode());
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
        final DDOServiceCall other = (DDOServiceCall) obj;
        return Objects.equals(this.shortName, other.shortName)
            && Objects.equals(this.longName, other.longName)
            && Objects.equals(this.copType, other.copType)
            && Objects.equals(this.properties, other.properties)
            && Objects.equals(this.params, other.params)
            && Objects.equals(this.responses, other.responses);
    }
}
