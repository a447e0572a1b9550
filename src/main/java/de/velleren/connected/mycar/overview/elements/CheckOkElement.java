/*
 * Represents a list entry of type CHECK_OK that carries the time since the last check. Equality
 * adds timeSince to the type, order number and validity that StatusElement compares.
 */
package de.velleren.connected.mycar.overview.elements;

import de.velleren.connected.mycar.overview.VehicleHealthType;

public class CheckOkElement extends StatusElement
{
    public final long timeSince;

    public CheckOkElement( long timestampOfLastValidHealthCheck, long timeSinceLastCheck )
    {
        // The order number is the last valid check's timestamp plus one, so it is never equal to
        // an element whose order number is that same timestamp.
        super( VehicleHealthType.CHECK_OK, timestampOfLastValidHealthCheck + 1, true );
        this.timeSince = timeSinceLastCheck;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }

        if ( !( o instanceof CheckOkElement ) )
        {
            return false;
        }

        if ( !super.equals( o ) )
        {
            return false;
        }

        CheckOkElement that = ( CheckOkElement ) o;

        return timeSince == that.timeSince;

    }

    @Override
    public int hashCode()
    {
        // Folds the long into an int by XORing its high and low 32 bits, the same way
        // Long.hashCode does, then mixes the result into the parent hash with the factor 31.
        return 31 * super.hashCode() + ( int ) ( timeSince ^ ( timeSince >>> 32 ) );
    }
}
