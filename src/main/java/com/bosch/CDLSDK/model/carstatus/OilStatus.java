/*
 * Holds one boolean oil reading with its timestamp and an int code saying whether it came from a
 * level or a pressure source. equals and hashCode use only the timestamp and the value, and the
 * hash turns the boolean into a double so it can reuse the same folding as the other readings.
 */
package com.bosch.CDLSDK.model.carstatus;

import android.support.annotation.IntDef;

import com.google.gson.annotations.Expose;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OilStatus {

    /**
     * Plain int codes; these are the values stored and serialized in the type field.
     */
    public static final int OIL_TYPE_LEVEL=0;
    public static final int OIL_TYPE_PRESSURE=1;

    /**
     * With SOURCE retention this check exists only at compile time for lint, so at runtime the
     * constructor accepts any int.
     */
    @IntDef( { OIL_TYPE_LEVEL, OIL_TYPE_PRESSURE } )
    @Retention( RetentionPolicy.SOURCE )
    public @interface OilSource {
    }

    @Expose
    private long timestamp;

    @Expose
    private boolean value;

    @Expose
    private int type;

    public OilStatus( long timestamp, boolean value, @OilStatus.OilSource int type ) {
        this.timestamp = timestamp;
        this.value = value;
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;

        OilStatus oilStatus = (OilStatus) o;

        return timestamp == oilStatus.timestamp &&
                oilStatus.value == value;

    }

    @Override
    public int hashCode() {
        // Maps true to 1.0 and false to 0.0 and hashes those double bits, so two readings that
        // equals treats as the same always hash alike.
        double doubleValue = value ? 1 : 0;
        int result;
        long temp;
        result = (int) ( timestamp ^ ( timestamp >>> 32 ) );
        temp = Double.doubleToLongBits( doubleValue );
        result = 31 * result + (int) ( temp ^ ( temp >>> 32 ) );
        return result;
    }
}
