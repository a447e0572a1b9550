/*
 * Represents a teaser entry of a caller-chosen type, either with a Teaser (valid) or without one
 * (invalid). Equality is based on the class name only.
 */
package de.velleren.connected.mycar.overview.elements;

import de.velleren.connected.mycar.overview.VehicleHealthType;
import de.velleren.connected.teaser.model.Teaser;

public class TeaserElement extends StatusElement
{

    public final Teaser teaser;

    public TeaserElement( VehicleHealthType type, Teaser teaser )
    {
        super( type, Long.MAX_VALUE - 200L, true );
        this.teaser = teaser;
    }

    public TeaserElement( VehicleHealthType type )
    {
        // Without a teaser the element is marked invalid and teaser stays null.
        super( type, Long.MAX_VALUE - 200L, false );
        teaser = null;
    }

    @Override
    public boolean equals( Object o )
    {
        // Equality compares only hashes, and the hash is the simple class name's, so any two
        // TeaserElements are equal whatever their type, teaser or validity.
        return this == o || o != null && hashCode() == o.hashCode();
    }

    @Override
    public int hashCode()
    {
        return this.getClass().getSimpleName().hashCode();
    }
}
