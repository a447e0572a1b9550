/*
 * Represents a valid ERROR_FIXED entry that wraps a fixed SDK Error.
 */
package de.velleren.connected.mycar.overview.elements;

import de.velleren.connected.mycar.overview.VehicleHealthType;

public class FixedErrorElement extends StatusElement
{
    public final com.bosch.CDLSDK.model.carhealth.Error fixedError;

    public FixedErrorElement( com.bosch.CDLSDK.model.carhealth.Error fixedError )
    {
        // The order number is the error's modification time in milliseconds. A null fixedError
        // fails here with a NullPointerException.
        super( VehicleHealthType.ERROR_FIXED, fixedError.getModificationTimestamp().getMilliseconds(), true );
        this.fixedError = fixedError;
    }
}
