/*
 * Adds three VAG string fields to the service call, read after every base-call field. equals and
 * hashCode compare and mix exactly these three on top of the base results.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOServiceCallVAG extends DDOServiceCall {
    public String vagDescription;
    public String vagPartNumber;
    public String vagVariant;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The reads run in this order, so the stream must hold description, part number and
        // variant in that sequence. Since all three are strings, swapping two lines swaps their
        // values without any error.
        this.vagDescription = deser.readString();
        this.vagPartNumber = deser.readString();
        this.vagVariant = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.vagDescription == null ? 0 : this.vagDescription.hashCode());
        result = 31 * result + (this.vagPartNumber == null ? 0 : this.vagPartNumber.hashCode());
        result = 31 * result + (this.vagVariant == null ? 0 : this.vagVariant.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass test keeps a VAG call from ever equalling a plain DDOServiceCall or another
        // subclass, even when the base fields match.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOServiceCallVAG other = (DDOServiceCallVAG) obj;
        return Objects.equals(this.vagDescription, other.vagDescription)
            && Objects.equals(this.vagPartNumber, other.vagPartNumber)
            && Objects.equals(this.vagVariant, other.vagVariant);
    }
}
