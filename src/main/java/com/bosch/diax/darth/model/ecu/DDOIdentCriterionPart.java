/*
 * Holds one part of an identification criterion: a name, a number and the service call tied to
 * that part. deserialize fills the three fields from the stream after the inherited data. equals
 * and hashCode use the same three fields, so equal parts always hash alike.
 */
package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOIdentCriterionPart extends DDOParent {
    /**
     * Stays null until deserialize runs. equals and hashCode both treat null as a legal value.
     */
    public String partName = null;

    public Long partNumber = null;

    /**
     * Read with readObject and cast, so a stream object of any other type fails with a
     * ClassCastException; a null result passes the cast and stays null.
     */
    public DDOIdentServicecall servicecall;

    @Override
    public final void deserialize(final Deserializer deser) throws SerializationException {
        // The enterLevel call here and the skipObject call at the end frame this class's reads
        // around the parent's reads.
        deser.enterLevel();
        super.deserialize(deser);
        this.partName = deser.readString();
        this.servicecall = (DDOIdentServicecall) deser.readObject();
        // The number is read after the service call, not in the order the fields are declared, so
        // these reads follow the stream order.
        this.partNumber = deser.readLong();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        // With all three fields null the result is 31*(31*(31*1+0)+0)+0 = 29791. The parent's
        // hashCode is never mixed in.
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.partName == null ? 0 : this.partName.hashCode());
        result = prime * result + (this.partNumber == null ? 0 : this.partNumber.hashCode());
        result = prime * result + (this.servicecall == null ? 0 : this.servicecall.hashCode());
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
        // The exact-class test means a subclass instance never equals a plain part. equals never
        // calls super.equals, so inherited state plays no part in the comparison.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DDOIdentCriterionPart other = (DDOIdentCriterionPart) obj;
        if (this.partName == null) {
            if (other.partName != null) {
                return false;
            }
        } else if (!this.partName.equals(other.partName)) {
            return false;
        }
        if (this.partNumber == null) {
            if (other.partNumber != null) {
                return false;
            }
        } else if (!this.partNumber.equals(other.partNumber)) {
            return false;
        }
        if (this.servicecall == null) {
            if (other.servicecall != null) {
                return false;
            }
        } else if (!this.servicecall.equals(other.servicecall)) {
            return false;
        }
        return true;
    }
}
