/*
 * Represents a NO_SERVICE entry built with StatusElement's short constructor, so it is valid and
 * has order number -1.
 */
package de.velleren.connected.mycar.overview.elements;

import de.velleren.connected.mycar.overview.VehicleHealthType;

public class NoServiceElement extends StatusElement
{
    public NoServiceElement()
    {
        super( VehicleHealthType.NO_SERVICE );
    }
}
