/*
 * Describes one content item by ECU name, dongle interface and date; the interface field is
 * renamed for Gson to the JSON key "interface", which cannot be a Java field name. Its two string
 * forms build a file name and a short key from the ECU and the interface's own toString, while
 * equality and hashing cover all three fields and treat null as equal to null.
 */
package com.bosch.CDLSDK.model.diax;

import com.bosch.CDLSDK.model.Timestamp;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentEntry {

    @Expose private String ecu;

    @Expose @SerializedName( value = "interface" ) private DiaxInterface dongleInterface;

    @Expose private Timestamp date;

    public String getEcu() {
        return ecu;
    }

    public void setEcu( String ecu ) {
        this.ecu = ecu;
    }

    public DiaxInterface getDongleInterface() {
        return dongleInterface;
    }

    public Timestamp getDate() {
        return date;
    }

    /**
     * Example: ecu "ABS", an interface of type "CAN" with pins 6 and 14, and fileExt "db" give
     * "ABS_CAN_6_14.db", since %s uses DiaxInterface.toString; the date takes no part in the name.
     */
    public String databaseFileName( final String fileExt ) {
        return String.format( "%s_%s.%s", this.ecu, this.dongleInterface, fileExt );

    }

    @Override
    public String toString() {
        return "" + ecu + "_" + dongleInterface.toString();
    }

    @Override
    public boolean equals( Object o ) {
        if ( this == o ) return true;
        if ( !( o instanceof ContentEntry ) ) return false;

        ContentEntry that = (ContentEntry) o;

        if ( ecu != null ? !ecu.equals( that.ecu ) : that.ecu != null ) return false;
        if ( dongleInterface != null ? !dongleInterface.equals( that.dongleInterface ) : that.dongleInterface != null )
            return false;
        return date != null ? date.equals( that.date ) : that.date == null;

    }

    @Override
    public int hashCode() {
        // Combines the three fields in the same order equals checks them, with 0 standing in for
        // each null.
        int result = ecu != null ? ecu.hashCode() : 0;
        result = 31 * result + ( dongleInterface != null ? dongleInterface.hashCode() : 0 );
        result = 31 * result + ( date != null ? date.hashCode() : 0 );
        return result;
    }
}
