/*
 * Adds one integer code to a switch actual value, read after the default case and included in
 * hashing and equality.
 */
package com.bosch.diax.darth.model.ecu.av;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOActualValueSwitchVAG extends DDOActualValueSwitch {
    public Integer vagCode;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // Follows the inherited default case in the stream and is the final read for this type.
        this.vagCode = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // An Integer hashes to its value, so an inherited hash of 2 and a vagCode of 9 give 71,
        // and null gives 62.
        result = 31 * result + (this.vagCode == null ? 0 : this.vagCode.hashCode());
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
        final DDOActualValueSwitchVAG other = (DDOActualValueSwitchVAG) obj;
        return Objects.equals(this.vagCode, other.vagCode);
    }
}
