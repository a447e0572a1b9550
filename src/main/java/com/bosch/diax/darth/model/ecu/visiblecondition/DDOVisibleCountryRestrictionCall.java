/*
 * A visible condition that carries a list of country restriction parameters, read after the
 * condition's own fields. equals and hashCode add only this list.
 */
package com.bosch.diax.darth.model.ecu.visiblecondition;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOVisibleCountryRestrictionCall extends DDOVisibleCondition {
    public ArrayList<DDOVisibleCountryRestrictionCallParam> countryCodes;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The cast checks only ArrayList at run time. Each element is a full parameter object with
        // its own response values, country code and identifiers, so list equality compares all of
        // those position by position.
        this.countryCodes = (ArrayList<DDOVisibleCountryRestrictionCallParam>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.countryCodes == null ? 0 : this.countryCodes.hashCode());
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
        final DDOVisibleCountryRestrictionCall other = (DDOVisibleCountryRestrictionCall) obj;
        return Objects.equals(this.countryCodes, other.countryCodes);
    }
}
