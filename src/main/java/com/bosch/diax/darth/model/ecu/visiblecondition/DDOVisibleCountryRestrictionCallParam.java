/*
 * Extends the base response parameter with a country code and a list of identifiers. deserialize
 * reads the inherited response values first, then these two fields. equals and hashCode build on
 * the base results in the same order.
 */
package com.bosch.diax.darth.model.ecu.visiblecondition;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOVisibleCountryRestrictionCallParam extends DDOVisibleConditionBaseResponseParam {
    public String countryCode;
    public ArrayList<String> identifiers;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.countryCode = deser.readString();
        this.identifiers = deser.readStringList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.countryCode == null ? 0 : this.countryCode.hashCode());
        result = 31 * result + (this.identifiers == null ? 0 : this.identifiers.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Because of the getClass test, a country parameter never equals a plain base response
        // parameter or a service-call response parameter, even when their response values match.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOVisibleCountryRestrictionCallParam other = (DDOVisibleCountryRestrictionCallParam) obj;
        return Objects.equals(this.countryCode, other.countryCode)
            && Objects.equals(this.identifiers, other.identifiers);
    }
}
