/*
 * Holds the path and kind texts of a DTC entry, each with a text number, filled either through the
 * four-value constructor or by readFrom from a Deserializer. readFrom enters a level, lets
 * DDOParent read its own part, reads the four fields in a fixed order and then skips the rest of
 * the object. equals and hashCode use all four fields, with null matching null, so two instances
 * carrying the same texts and numbers are equal and hash alike.
 */
package com.bosch.diax.divaa.obd2.model.ddos;

import com.bosch.diax.serialization.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDODtcData extends DDOParent {

    // properties from serialized data
    public String kindIso;
    public String pathIso;
    public Long kindTextNo;
    public Long pathTextNo;

    /**
     * Leaves all four fields null until readFrom or direct field writes fill them.
     */
    public DDODtcData() {
        super();
    }

    public DDODtcData(String pathIso, String kindIso, Long pathTextNo, Long kindTextNo) {
        super();
        // Vertical bars in the texts become spaces, e.g. "Bank 1|Sensor 2" turns into "Bank 1
        // Sensor 2"; null texts pass through unchanged, and readFrom does not apply this
        // replacement.
        if (kindIso != null) {
            kindIso = kindIso.replace('|', ' ');
        }
        if (pathIso != null) {
            pathIso = pathIso.replace('|', ' ');
        }
        this.pathIso = pathIso;
        this.kindIso = kindIso;
        this.pathTextNo = pathTextNo;
        this.kindTextNo = kindTextNo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void readFrom(Deserializer deserializer) throws SerializationException {
        deserializer.enterLevel();
        super.readFrom(deserializer); // base class

        // The reads run path text, kind text, path number, kind number; this sequence must match
        // the serialized data, and swapping two reads would put values into the wrong fields.
        this.pathIso = deserializer.readString();
        this.kindIso = deserializer.readString();
        this.pathTextNo = deserializer.readLong();
        this.kindTextNo = deserializer.readLong();

        // Called last, after the base-class part and the four field reads, to skip whatever
        // remains of this object.
        deserializer.skipObject();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Folds each field into the result with the factor 31, a null field counting as 0; the
        // fields are the same four that equals compares, so equal objects get equal hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.kindIso == null) ? 0 : this.kindIso.hashCode());
        result = prime * result + ((this.kindTextNo == null) ? 0 : this.kindTextNo.hashCode());
        result = prime * result + ((this.pathIso == null) ? 0 : this.pathIso.hashCode());
        result = prime * result + ((this.pathTextNo == null) ? 0 : this.pathTextNo.hashCode());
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
        // An exact class comparison rather than instanceof, so an instance of a subclass never
        // equals a plain DDODtcData.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        DDODtcData other = (DDODtcData) obj;
        if (this.kindIso == null) {
            if (other.kindIso != null) {
                return false;
            }
        } else if (!this.kindIso.equals(other.kindIso)) {
            return false;
        }
        if (this.kindTextNo == null) {
            if (other.kindTextNo != null) {
                return false;
            }
        } else if (!this.kindTextNo.equals(other.kindTextNo)) {
            return false;
        }
        if (this.pathIso == null) {
            if (other.pathIso != null) {
                return false;
            }
        } else if (!this.pathIso.equals(other.pathIso)) {
            return false;
        }
        if (this.pathTextNo == null) {
            if (other.pathTextNo != null) {
                return false;
            }
        } else if (!this.pathTextNo.equals(other.pathTextNo)) {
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
        builder.append("DDODtcData [pathIso=");
        builder.append(this.pathIso);
        builder.append(", kindIso=");
        builder.append(this.kindIso);
        builder.append(", pathTextNo=");
        builder.append(this.pathTextNo);
        builder.append(", kindTextNo=");
        builder.append(this.kindTextNo);
        builder.append("]");
        return builder.toString();
    }
}
