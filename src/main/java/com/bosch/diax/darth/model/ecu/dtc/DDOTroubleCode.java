/*
 * Holds a trouble code read from the stream as three strings (code, subtype, description) followed
 * by eight integers, after the parent's fields. The integers come in pairs: major and minor, high
 * and low, and two id-and-number pairs for the text and the detail text. hashCode and equals cover
 * all eleven fields in the same order as they are read.
 */
package com.bosch.diax.darth.model.ecu.dtc;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

/**
 * A diagnostic trouble code with its texts.
 */
public class DDOTroubleCode extends DDOWithName {
    public String code;
    public String subtype;
    public String description;
    public Integer major;
    public Integer minor;
    public Integer high;
    public Integer low;
    public Integer textId;
    public Integer textNumber;
    public Integer detailTextId;
    public Integer detailTextNumber;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The three strings must be read before the eight integers; the stream gives no names, so
        // a swapped read would silently fill the wrong field.
        this.code = deser.readString();
        this.subtype = deser.readString();
        this.description = deser.readString();
        // Each readInteger result is kept boxed, so an absent value stays null instead of turning
        // into 0.
        this.major = deser.readInteger();
        this.minor = deser.readInteger();
        this.high = deser.readInteger();
        this.low = deser.readInteger();
        this.textId = deser.readInteger();
        this.textNumber = deser.readInteger();
        this.detailTextId = deser.readInteger();
        this.detailTextNumber = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Position matters: with a parent hash of 0 and every other field null, a detailTextNumber
        // of 7 gives 7, while a detailTextId of 7 gives 7*31 = 217.
        result = 31 * result + (this.code == null ? 0 : this.code.hashCode());
        result = 31 * result + (this.subtype == null ? 0 : this.subtype.hashCode());
        result = 31 * result + (this.description == null ? 0 : this.description.hashCode());
        result = 31 * result + (this.major == null ? 0 : this.major.hashCode());
        result = 31 * result + (this.minor == null ? 0 : this.minor.hashCode());
        result = 31 * result + (this.high == null ? 0 : this.high.hashCode());
        result = 31 * result + (this.low == null ? 0 : this.low.hashCode());
        result = 31 * result + (this.textId == null ? 0 : this.textId.hashCode());
        result = 31 * result + (this.textNumber == null ? 0 : this.textNumber.hashCode());
        result = 31 * result + (this.detailTextId == null ? 0 : this.detailTextId.hashCode());
        result = 31 * result + (this.detailTextNumber == null ? 0 : this.detailTextNumber.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Parent fields are compared first and the exact class must match, so a subclass instance
        // with equal fields still compares unequal.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOTroubleCode other = (DDOTroubleCode) obj;
        return Objects.equals(this.code, other.code)
            && Objects.equals(this.subtype, other.subtype)
            && Objects.equals(this.description, other.description)
            && Objects.equals(this.major, other.major)
            && Objects.equals(this.minor, other.minor)
            && Objects.equals(this.high, other.high)
            && Objects.equals(this.low, other.low)
            && Objects.equals(this.textId, other.textId)
            && Objects.equals(this.textNumber, other.textNumber)
            && Objects.equals(this.detailTextId, other.detailTextId)
            && Objects.equals(this.detailTextNumber, other.detailTextNumber);
    }
}
