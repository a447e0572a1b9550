/*
 * Represents a valid entry of type ERROR that wraps one SDK Error. Equality also compares that
 * Error, null-safely.
 */
package de.velleren.connected.mycar.overview.elements;

import de.velleren.connected.mycar.overview.VehicleHealthType;

public class ErrorElement extends StatusElement
{

    public final com.bosch.CDLSDK.model.carhealth.Error error;

    public ErrorElement( com.bosch.CDLSDK.model.carhealth.Error error )
    {
        // The order number is fixed, so all ErrorElements share it. It is one less than the
        // Long.MAX_VALUE - 999 used by ErrorHeaderElement.
        super( VehicleHealthType.ERROR, Long.MAX_VALUE - 1000L, true );
        this.error = error;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }

        if ( !( o instanceof ErrorElement ) )
        {
            return false;
        }

        if ( !super.equals( o ) )
        {
            return false;
        }

        ErrorElement that = ( ErrorElement ) o;

        // Two elements whose errors are both null compare equal. A null error on only one side
        // makes them unequal.
        if ( error != null )
        {
            return error.equals( that.error );
        }
        else
        {
            return that.error == null;
        }

    }

    @Override
    public int hashCode()
    {
        return 31 * super.hashCode() + ( error != null ? error.hashCode() : 0 );
    }
}
