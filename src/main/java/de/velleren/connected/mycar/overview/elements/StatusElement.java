/*
 * Serves as the base of the overview list entries: a VehicleHealthType, a validity flag and a long
 * order number. Subclasses build on its class-exact equality and its hash.
 */
package de.velleren.connected.mycar.overview.elements;

import de.velleren.connected.mycar.overview.VehicleHealthType;

public class StatusElement
{
    public final VehicleHealthType type;
    public final boolean valid;
    public final long orderNumber;

    public StatusElement( VehicleHealthType type )
    {
        this.type = type;
        this.valid = true;
        // -1 is the order number for every element made with this one-argument constructor.
        this.orderNumber = -1;
    }

    public StatusElement( VehicleHealthType type, long orderNumber, boolean valid )
    {
        this.type = type;
        this.orderNumber = orderNumber;
        this.valid = valid;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o ) return true;
        // getClass is used instead of instanceof, so an instance of a subclass is never equal to
        // an instance of a different class.
        if ( o == null || getClass() != o.getClass() ) return false;

        StatusElement that = ( StatusElement ) o;

        return type == that.type && orderNumber == that.orderNumber && valid == that.valid;

    }

    @Override
    public int hashCode()
    {
        // A null type throws a NullPointerException here, although equals handles it.
        int result = type.hashCode();
        result = 31 * result + ( int ) ( orderNumber ^ ( orderNumber >>> 32 ) );
        result = 31 * result + ( valid ? 1 : 0 );
        return result;
    }
}
