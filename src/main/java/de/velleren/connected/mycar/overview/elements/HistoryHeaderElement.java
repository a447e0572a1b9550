/*
 * Represents a valid HISTORY_HEADER entry that carries no data and has the fixed order number
 * Long.MAX_VALUE - 1100.
 */
package de.velleren.connected.mycar.overview.elements;

import de.velleren.connected.mycar.overview.VehicleHealthType;

public class HistoryHeaderElement extends StatusElement
{
    public HistoryHeaderElement()
    {
        super( VehicleHealthType.HISTORY_HEADER, Long.MAX_VALUE - 1100L, true );
    }
}
