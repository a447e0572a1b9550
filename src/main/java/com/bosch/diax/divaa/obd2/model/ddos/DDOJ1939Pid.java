/*
 * Holds a pgn/spn signal entry read from a Deserializer: names and acronym, text numbers, the byte
 * position, bit position and bit length of a value, a formula string, a unit, a switch value with
 * its text and text number, and a default priority. All sixteen fields are private and written
 * only by readFrom, and this class's own methods expose them only through equals, hashCode and
 * toString. readFrom enters a level, lets DDOParent read its part, reads the sixteen values in a
 * fixed order and skips the rest of the object; equals and hashCode both cover all sixteen fields.
 */
package com.bosch.diax.divaa.obd2.model.ddos;

import com.bosch.diax.serialization.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOJ1939Pid extends DDOParent {

    // properties from serialized data
    private Long ktsTextNoSPN;
    private String pgnName;
    private String spnName;
    private String acronym;
    private String unit;
    /**
     * Kept as a raw string; nothing in this class parses or evaluates it.
     */
    private String formulaData;
    private String switchText;
    private Long ktsTextNoUnit;
    private Long ktsTextNoSwitchText;
    private Integer pgn;
    private Integer spn;
    /**
     * Position fields are Integer rather than int, so they can hold null, and equals, hashCode and
     * toString all handle a null here without failing.
     */
    private Integer bytePos;
    private Integer bitPos;
    private Integer bitLen;
    /**
     * Read as a group with switchText and ktsTextNoSwitchText, after the unit fields.
     */
    private Integer switchValue;
    private Integer defaultPriority;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void readFrom(Deserializer deserializer) throws SerializationException {
        // Entering the level comes before the base-class read, the same order every readFrom in
        // this package uses.
        deserializer.enterLevel();
        super.readFrom(deserializer); // base class

        // The sixteen reads run pgn, pgnName, spn, spnName, ktsTextNoSPN, acronym, bytePos,
        // bitPos, bitLen, formulaData, unit, ktsTextNoUnit, switchValue, switchText,
        // ktsTextNoSwitchText, defaultPriority; this sequence must match the serialized data, so
        // adding a field means adding its read at the matching place, or every later value lands
        // in the wrong field.
        this.pgn = deserializer.readInteger();
        this.pgnName = deserializer.readString();
        this.spn = deserializer.readInteger();
        this.spnName = deserializer.readString();
        this.ktsTextNoSPN = deserializer.readLong();
        this.acronym = deserializer.readString();
        this.bytePos = deserializer.readInteger();
        this.bitPos = deserializer.readInteger();
        this.bitLen = deserializer.readInteger();
        this.formulaData = deserializer.readString();
        this.unit = deserializer.readString();
        this.ktsTextNoUnit = deserializer.readLong();
        this.switchValue = deserializer.readInteger();
        this.switchText = deserializer.readString();
        this.ktsTextNoSwitchText = deserializer.readLong();
        // defaultPriority is the last value read before the rest of the object is skipped.
        this.defaultPriority = deserializer.readInteger();

        // Called last to skip whatever remains of this object after the sixteen reads.
        deserializer.skipObject();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Worked example for the first two fields: with acronym hash a and bitLen hash b, the
        // result is 31*(31*1 + a) + b, and each further field multiplies by 31 again; int overflow
        // just wraps, which hashCode allows, and a null field adds 0.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.acronym == null) ? 0 : this.acronym.hashCode());
        result = prime * result + ((this.bitLen == null) ? 0 : this.bitLen.hashCode());
        result = prime * result + ((this.bitPos == null) ? 0 : this.bitPos.hashCode());
        result = prime * result + ((this.bytePos == null) ? 0 : this.bytePos.hashCode());
        // Still one step of the fold, only split across two lines; defaultPriority sits between
        // bytePos and formulaData in the alphabetical order used here.
        result = prime * result + ((this.defaultPriority == null) ? 0 : this.defaultPriority
            .hashCode());
        result = prime * result + ((this.formulaData == null) ? 0 : this.formulaData.hashCode());
        result = prime * result + ((this.ktsTextNoSPN == null) ? 0 : this.ktsTextNoSPN.hashCode());
        // One fold step for ktsTextNoSwitchText, wrapped over three lines; the order stays
        // alphabetical by field name.
        result =
            prime * result +
                ((this.ktsTextNoSwitchText == null) ? 0 : this.ktsTextNoSwitchText.hashCode());
        result = prime * result + ((this.ktsTextNoUnit == null) ? 0 : this.ktsTextNoUnit.hashCode());
        result = prime * result + ((this.pgn == null) ? 0 : this.pgn.hashCode());
        result = prime * result + ((this.pgnName == null) ? 0 : this.pgnName.hashCode());
        result = prime * result + ((this.spn == null) ? 0 : this.spn.hashCode());
        result = prime * result + ((this.spnName == null) ? 0 : this.spnName.hashCode());
        result = prime * result + ((this.switchText == null) ? 0 : this.switchText.hashCode());
        result = prime * result + ((this.switchValue == null) ? 0 : this.switchValue.hashCode());
        result = prime * result + ((this.unit == null) ? 0 : this.unit.hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        // Same reference is equal at once; the null and exact-class checks that follow guard the
        // cast below.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        // The cast cannot throw because the getClass check above already ensured the same class.
        DDOJ1939Pid other = (DDOJ1939Pid) obj;
        // Each block below compares one field, null matching only null and otherwise using the
        // field's equals; the first mismatch among the sixteen fields returns false.
        if (this.acronym == null) {
            if (other.acronym != null) {
                return false;
            }
        } else if (!this.acronym.equals(other.acronym)) {
            return false;
        }
        if (this.bitLen == null) {
            if (other.bitLen != null) {
                return false;
            }
        } else if (!this.bitLen.equals(other.bitLen)) {
            return false;
        }
        if (this.bitPos == null) {
            if (other.bitPos != null) {
                return false;
            }
        } else if (!this.bitPos.equals(other.bitPos)) {
            return false;
        }
        if (this.bytePos == null) {
            if (other.bytePos != null) {
                return false;
            }
        } else if (!this.bytePos.equals(other.bytePos)) {
            return false;
        }
        // defaultPriority takes part in equality, so two entries that differ only in priority are
        // not equal.
        if (this.defaultPriority == null) {
            if (other.defaultPriority != null) {
                return false;
            }
        } else if (!this.defaultPriority.equals(other.defaultPriority)) {
            return false;
        }
        // formulaData is compared as plain text, so formulas that differ only in spacing count as
        // different.
        if (this.formulaData == null) {
            if (other.formulaData != null) {
                return false;
            }
        } else if (!this.formulaData.equals(other.formulaData)) {
            return false;
        }
        if (this.ktsTextNoSPN == null) {
            if (other.ktsTextNoSPN != null) {
                return false;
            }
        } else if (!this.ktsTextNoSPN.equals(other.ktsTextNoSPN)) {
            return false;
        }
        if (this.ktsTextNoSwitchText == null) {
            if (other.ktsTextNoSwitchText != null) {
                return false;
            }
        } else if (!this.ktsTextNoSwitchText.equals(other.ktsTextNoSwitchText)) {
            return false;
        }
        if (this.ktsTextNoUnit == null) {
            if (other.ktsTextNoUnit != null) {
                return false;
            }
        } else if (!this.ktsTextNoUnit.equals(other.ktsTextNoUnit)) {
            return false;
        }
        if (this.pgn == null) {
            if (other.pgn != null) {
                return false;
            }
        } else if (!this.pgn.equals(other.pgn)) {
            return false;
        }
        if (this.pgnName == null) {
            if (other.pgnName != null) {
                return false;
            }
        } else if (!this.pgnName.equals(other.pgnName)) {
            return false;
        }
        if (this.spn == null) {
            if (other.spn != null) {
                return false;
            }
        } else if (!this.spn.equals(other.spn)) {
            return false;
        }
        if (this.spnName == null) {
            if (other.spnName != null) {
                return false;
            }
        } else if (!this.spnName.equals(other.spnName)) {
            return false;
        }
        if (this.switchText == null) {
            if (other.switchText != null) {
                return false;
            }
        } else if (!this.switchText.equals(other.switchText)) {
            return false;
        }
        if (this.switchValue == null) {
            if (other.switchValue != null) {
                return false;
            }
        } else if (!this.switchValue.equals(other.switchValue)) {
            return false;
        }
        if (this.unit == null) {
            if (other.unit != null) {
                return false;
            }
        } else if (!this.unit.equals(other.unit)) {
            return false;
        }
        // Reached only when all sixteen fields match.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Lists the fields in read order, which differs from the alphabetical order of equals and
        // hashCode; a null field prints as "null".
        StringBuilder builder = new StringBuilder();
        builder.append("DDOJ1939Pid [pgn=");
        builder.append(this.pgn);
        builder.append(", pgnName=");
        builder.append(this.pgnName);
        builder.append(", spn=");
        builder.append(this.spn);
        builder.append(", spnName=");
        builder.append(this.spnName);
        builder.append(", ktsTextNoSPN=");
        builder.append(this.ktsTextNoSPN);
        builder.append(", acronym=");
        builder.append(this.acronym);
        builder.append(", bytePos=");
        builder.append(this.bytePos);
        builder.append(", bitPos=");
        builder.append(this.bitPos);
        builder.append(", bitLen=");
        builder.append(this.bitLen);
        builder.append(", formulaData=");
        builder.append(this.formulaData);
        builder.append(", unit=");
        builder.append(this.unit);
        builder.append(", ktsTextNoUnit=");
        builder.append(this.ktsTextNoUnit);
        builder.append(", switchValue=");
        builder.append(this.switchValue);
        builder.append(", switchText=");
        builder.append(this.switchText);
        builder.append(", ktsTextNoSwitchText=");
        builder.append(this.ktsTextNoSwitchText);
        builder.append(", defaultPriority=");
        builder.append(this.defaultPriority);
        builder.append("]");
        return builder.toString();
    }
}
