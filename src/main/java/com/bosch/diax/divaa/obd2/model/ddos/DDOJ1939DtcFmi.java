/*
 * Holds an fmi value together with its text and text number; fmi is private and written only by
 * readFrom, while the text and its number are public. readFrom enters a level, lets DDOParent read
 * its part, reads fmi, text number and text in that order and then skips the rest of the object.
 * equals and hashCode cover all three fields with null matching null, and toString prints them in
 * read order.
 */
package com.bosch.diax.divaa.obd2.model.ddos;

import com.bosch.diax.serialization.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOJ1939DtcFmi extends DDOParent {

    // properties from serialized data
    public String fmiText;
    public Long fmiTextNo;
    private Integer fmi;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void readFrom(Deserializer deserializer) throws SerializationException {
        // The level is entered before the base-class read, the same order used by every readFrom
        // in this package.
        deserializer.enterLevel();
        super.readFrom(deserializer); // base class

        // The read order fmi, text number, text differs from the field declaration order and must
        // follow the serialized data; moving one read shifts every later value into the wrong
        // field.
        this.fmi = deserializer.readInteger();
        this.fmiTextNo = deserializer.readLong();
        this.fmiText = deserializer.readString();

        deserializer.skipObject();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Same three fields as equals, each folded in with factor 31 and a null field adding 0, so
        // equal objects hash alike.
        result = prime * result + ((this.fmi == null) ? 0 : this.fmi.hashCode());
        result = prime * result + ((this.fmiText == null) ? 0 : this.fmiText.hashCode());
        result = prime * result + ((this.fmiTextNo == null) ? 0 : this.fmiTextNo.hashCode());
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
        // getClass comparison keeps subclass instances unequal to this class.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        DDOJ1939DtcFmi other = (DDOJ1939DtcFmi) obj;
        if (this.fmi == null) {
            if (other.fmi != null) {
                return false;
            }
        } else if (!this.fmi.equals(other.fmi)) {
            return false;
        }
        if (this.fmiText == null) {
            if (other.fmiText != null) {
                return false;
            }
        } else if (!this.fmiText.equals(other.fmiText)) {
            return false;
        }
        if (this.fmiTextNo == null) {
            if (other.fmiTextNo != null) {
                return false;
            }
        } else if (!this.fmiTextNo.equals(other.fmiTextNo)) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DDOJ1939DtcFmi [fmi=");
        builder.append(this.fmi);
        builder.append(", fmiTextNo=");
        builder.append(this.fmiTextNo);
        builder.append(", fmiText=");
        builder.append(this.fmiText);
        builder.append("]");
        return builder.toString();
    }
}
