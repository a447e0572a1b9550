/*
 * Represents a valid REMINDERS entry that holds a list of SDK reminders, with the fixed order
 * number Long.MAX_VALUE - 100.
 */
package de.velleren.connected.mycar.overview.elements;

import com.bosch.CDLSDK.model.reminders.Reminder;

import de.velleren.connected.mycar.overview.VehicleHealthType;

import java.util.List;

public class ReminderElement extends StatusElement
{
    public final List<Reminder> reminders;

    public ReminderElement( List<Reminder> elements )
    {
        super( VehicleHealthType.REMINDERS, Long.MAX_VALUE - 100L, true );
        this.reminders = elements;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o ) return true;
        // This requires the exact same class, unlike the instanceof checks in the sibling
        // elements, so a subclass instance never equals a ReminderElement.
        if ( o == null || getClass() != o.getClass() ) return false;
        if ( !super.equals( o ) )
        {
            return false;
        }

        ReminderElement that = ( ReminderElement ) o;

        // The lists are compared with List.equals, which checks the elements in order. Two null
        // lists count as equal.
        if ( reminders != null )
        {
            return reminders.equals( that.reminders );
        }
        else
        {
            return that.reminders == null;
        }

    }

    @Override
    public int hashCode()
    {
        return 31 * super.hashCode() + ( reminders != null ? reminders.hashCode() : 0 );
    }
}
