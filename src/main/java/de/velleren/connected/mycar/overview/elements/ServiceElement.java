/*
 * Represents a SERVICE entry that is valid and has order number -1 from the short constructor. It
 * keeps a drawable resource id for its icon in a private field.
 */
package de.velleren.connected.mycar.overview.elements;

import de.velleren.connected.R;
import de.velleren.connected.mycar.overview.VehicleHealthType;

public class ServiceElement extends StatusElement
{
    private int iconRes;

    public ServiceElement()
    {
        super( VehicleHealthType.SERVICE );

        iconRes = R.drawable.service_inspektion;
    }
}
