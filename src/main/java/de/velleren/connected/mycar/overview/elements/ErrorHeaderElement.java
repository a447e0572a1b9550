/*
 * Represents a valid ERROR_HEADER entry that holds an error count and a last-check date. Its
 * constant order number means that headers differ in equality and hashing only through these two
 * fields.
 */
package de.velleren.connected.mycar.overview.elements;

import de.velleren.connected.mycar.overview.VehicleHealthType;

public class ErrorHeaderElement extends StatusElement
{
    public final int numberOfErrors;
    public final long lastCheckDate;

    public ErrorHeaderElement( int numberoOfErrors, long lastCheckDate )
    {
        // Long.MAX_VALUE - 999 is one above the order number that every ErrorElement uses, so the
        // header and the errors never share an order number.
        super( VehicleHealthType.ERROR_HEADER, Long.MAX_VALUE - 999L, true );
        this.numberOfErrors = numberoOfErrors;
        this.lastCheckDate = lastCheckDate;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }

        if ( !( o instanceof ErrorHeaderElement ) )
        {
            return false;
        }

        if ( !super.equals( o ) )
        {
            return false;
        }

        ErrorHeaderElement that = ( ErrorHeaderElement ) o;

        if ( numberOfErrors != that.numberOfErrors )
        {
            return false;
        }
        return lastCheckDate == that.lastCheckDate;

    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        result = 31 * result + numberOfErrors;
        // The long date is folded into an int by XORing its upper and lower 32 bits, after the
        // count has been mixed in.
        result = 31 * result + ( int ) ( lastCheckDate ^ ( lastCheckDate >>> 32 ) );
        return result;
    }
}
