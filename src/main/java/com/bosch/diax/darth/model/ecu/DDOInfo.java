/*
 * Carries an info string and a country restriction drawn from a fixed enum. deserialize reads the
 * restriction first and the string second. equals and hashCode compare both. The fields are
 * private and no accessor appears here.
 */
package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOInfo extends DDOParent {
    public enum CountryRestriction {
        NOT_SPECIFIED, REVERSE_ENGINEERING, DATA_PURCHASE
    }

    /**
     * Defaults to NOT_SPECIFIED, and readEnum replaces that value on every deserialize.
     */
    private CountryRestriction countryRestriction = CountryRestriction.NOT_SPECIFIED;

    private String infoValue;


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.infoValue == null ? 0 : this.infoValue.hashCode());
        // Enum hashCode is Object's identity hash, so this result can differ between JVM runs even
        // for equal data. It stays consistent within a single run.
        result = prime * result + (this.countryRestriction == null ? 0 : this.countryRestriction.hashCode());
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
        final DDOInfo other = (DDOInfo) obj;
        if (this.infoValue == null) {
            if (other.infoValue != null) {
                return false;
            }
        } else if (!this.infoValue.equals(other.infoValue)) {
            return false;
        }
        // Enum constants are singletons, so == is enough here and also copes with null on both
        // sides.
        return this.countryRestriction == other.countryRestriction;
    }

    @Override
    public final void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.countryRestriction = deser.readEnum(CountryRestriction.class);
        this.infoValue = deser.readString();
        deser.skipObject();
    }
}
