/*
 * Represents a valid WORKSHOP_SEARCH entry with the smallest possible order number,
 * Long.MIN_VALUE.
 */
package de.velleren.connected.mycar.overview.elements;

import de.velleren.connected.mycar.overview.VehicleHealthType;

public class WorkshopSearchElement extends StatusElement
{
    public WorkshopSearchElement()
    {
        super( VehicleHealthType.WORKSHOP_SEARCH, Long.MIN_VALUE, true );
    }
}
