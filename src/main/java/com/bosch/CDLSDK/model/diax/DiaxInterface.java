/*
 * Identifies a dongle interface by a type string and two pin numbers; the no-argument constructor
 * lets Gson build it and the other builds it directly. Its toString gives type_primary_secondary,
 * which ContentEntry reuses for file names and keys, and equals and hashCode cover all three
 * fields.
 */
package com.bosch.CDLSDK.model.diax;

import com.google.gson.annotations.Expose;

public class DiaxInterface {

    @Expose private int primaryPin;

    @Expose private int secondaryPin;

    @Expose String type;

    public DiaxInterface() {
    }

    public DiaxInterface( int primaryPin, int secondaryPin, String type ) {
        this.primaryPin = primaryPin;
        this.secondaryPin = secondaryPin;
        this.type = type;
    }

    public int getPrimaryPin() {
        return primaryPin;
    }

    public int getSecondaryPin() {
        return secondaryPin;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // Example: type "CAN" with pins 6 and 14 gives "CAN_6_14"; a null type prints as "null".
        return "" + type + '_' + primaryPin + '_' + secondaryPin;
    }

    @Override
    public boolean equals( Object o ) {
        if ( this == o ) return true;
        if ( !( o instanceof DiaxInterface ) ) return false;

        DiaxInterface diaxInterface = (DiaxInterface) o;

        if ( primaryPin != diaxInterface.primaryPin ) return false;
        if ( secondaryPin != diaxInterface.secondaryPin ) return false;
        return type != null ? type.equals( diaxInterface.type ) : diaxInterface.type == null;

    }

    @Override
    public int hashCode() {
        // Example: pins 6 and 14 with a null type hash to (6*31+14)*31 = 6200.
        int result = primaryPin;
        result = 31 * result + secondaryPin;
        result = 31 * result + ( type != null ? type.hashCode() : 0 );
        return result;
    }
}
