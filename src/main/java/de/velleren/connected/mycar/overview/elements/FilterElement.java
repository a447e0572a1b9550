/*
 * Represents a FILTERS entry with the largest possible order number that holds an Rx
 * PublishSubject. Equality comes from StatusElement and ignores the stream.
 */
package de.velleren.connected.mycar.overview.elements;

import de.velleren.connected.mycar.overview.VehicleHealthType;

import rx.subjects.PublishSubject;

public class FilterElement extends StatusElement
{

    public final PublishSubject eventStream;

    public FilterElement( PublishSubject eventStream )
    {
        super( VehicleHealthType.FILTERS, Long.MAX_VALUE, true );
        this.eventStream = eventStream;

    }
}
