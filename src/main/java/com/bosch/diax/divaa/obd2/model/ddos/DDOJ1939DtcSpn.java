/*
 * Holds an spn with its name, text number, pgn and description, all read from a Deserializer; spn,
 * pgn and description are private and set only in readFrom. readFrom enters a level, lets
 * DDOParent read its part, reads the five values in a fixed order and then skips the rest of the
 * object. equals and hashCode compare all five fields with null equal to null, and toString lists
 * them in read order.
 */
package com.bosch.diax.divaa.obd2.model.ddos;

import com.bosch.diax.serialization.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOJ1939DtcSpn extends DDOParent {

    // properties from serialized data
    public Long spnKtsTextNo;
    public String spnName;
    private Integer spn;
    private Integer pgn;
    private String description;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void readFrom(Deserializer deserializer) throws SerializationException {
        deserializer.enterLevel();
        super.readFrom(deserializer); // base class

        // spn comes first, then text number, name, pgn and description; this sequence, not the
        // field declaration order, must match the serialized layout.
        this.spn = deserializer.readInteger();

        this.spnKtsTextNo = deserializer.readLong();
        this.spnName = deserializer.readString();
        this.pgn = deserializer.readInteger();
        this.description = deserializer.readString();

        // Called after the last of the five reads to skip the remainder of this object.
        deserializer.skipObject();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Fields are folded in alphabetical order of their names rather than read order; the order
        // only changes the hash value, but the set of fields must stay the same five that equals
        // checks so equal objects hash alike.
        result = prime * result + ((this.description == null) ? 0 : this.description.hashCode());
        result = prime * result + ((this.pgn == null) ? 0 : this.pgn.hashCode());
        result = prime * result + ((this.spn == null) ? 0 : this.spn.hashCode());
        result = prime * result + ((this.spnKtsTextNo == null) ? 0 : this.spnKtsTextNo.hashCode());
        result = prime * result + ((this.spnName == null) ? 0 : this.spnName.hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match is required, so a subclass instance with the same field values still
        // compares unequal.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        // The cast cannot throw because the getClass check above already ensured the same class.
        DDOJ1939DtcSpn other = (DDOJ1939DtcSpn) obj;
        if (this.description == null) {
            if (other.description != null) {
                return false;
            }
        } else if (!this.description.equals(other.description)) {
            return false;
        }
        if (this.pgn == null) {
            if (other.pgn != null) {
                return false;
            }
        } else if (!this.pgn.equals(other.pgn)) {
            return false;
        }
        if (this.spn == null) {
            if (other.spn != null) {
                return false;
            }
        } else if (!this.spn.equals(other.spn)) {
            return false;
        }
        if (this.spnKtsTextNo == null) {
            if (other.spnKtsTextNo != null) {
                return false;
            }
        } else if (!this.spnKtsTextNo.equals(other.spnKtsTextNo)) {
            return false;
        }
        if (this.spnName == null) {
            if (other.spnName != null) {
                return false;
            }
        } else if (!this.spnName.equals(other.spnName)) {
            return false;
        }
        // Reached only when all five fields match, each pair being either both null or equal.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DDOJ1939DtcSpn [spn=");
        builder.append(this.spn);
        builder.append(", spnKtsTextNo=");
        builder.append(this.spnKtsTextNo);
        builder.append(", spnName=");
        builder.append(this.spnName);
        builder.append(", pgn=");
        builder.append(this.pgn);
        builder.append(", description=");
        builder.append(this.description);
        builder.append("]");
        return builder.toString();
    }
}
