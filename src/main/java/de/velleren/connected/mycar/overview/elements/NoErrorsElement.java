/*
 * Represents a DAYS_WITHOUT_ERROR entry. The constructor derives the whole number of calendar days
 * between the first and the last health check in the list. The order number is the timestamp of
 * the last successful check. Equality compares only the day count on top of StatusElement's
 * fields.
 */
package de.velleren.connected.mycar.overview.elements;

import com.bosch.CDLSDK.model.cars.VehicleHealthCheck;

import de.velleren.connected.mycar.overview.VehicleHealthType;
import de.velleren.connected.utils.DateTools;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.subjects.PublishSubject;

public class NoErrorsElement extends StatusElement
{
    public final List<VehicleHealthCheck> healthChecks;
    public final int daysWithoutError;
    public final PublishSubject generalEvent;
    /**
     * This is a mutable flag that equals and hashCode ignore.
     */
    public boolean checked = false;

    public NoErrorsElement( List<VehicleHealthCheck> healthChecks, long timeStampOfLastSuccessfulCheck, PublishSubject generalEvent )
    {
        super( VehicleHealthType.DAYS_WITHOUT_ERROR, timeStampOfLastSuccessfulCheck, true );
        this.healthChecks = healthChecks;
        this.generalEvent = generalEvent;

        // An empty list or a list with one check gives zero days. A null list throws a
        // NullPointerException here.
        if ( healthChecks.size() <= 1 )
        {
            daysWithoutError = 0;
        }
        else
        {
            Calendar firstHealthCheckCalendar = DateTools.getCalendar();
            firstHealthCheckCalendar.setTimeInMillis( healthChecks.get( 0 ).getTimestampMs() );

            Calendar lastHealtCheckCalendar = DateTools.getCalendar();
            lastHealtCheckCalendar.setTimeInMillis( healthChecks.get( healthChecks.size() - 1 ).getTimestampMs() );
            // Both times are cut back to midnight so that the difference counts calendar days. For
            // example, checks at 23:00 on one day and at 01:00 on the next day give 1 day, while
            // the raw two-hour gap would convert to 0.
            resetToStartOfDay( firstHealthCheckCalendar );
            resetToStartOfDay( lastHealtCheckCalendar );

            // The list is not assumed to be sorted. The earlier midnight is always subtracted from
            // the later one, so the count is never negative, and equal days give 0.
            boolean firstCheckLatest = firstHealthCheckCalendar.before( lastHealtCheckCalendar );

            if ( firstCheckLatest )
            {
                // TimeUnit.convert truncates, so only full 24-hour spans between the two midnights
                // are counted.
                daysWithoutError = ( int ) TimeUnit.DAYS.convert( lastHealtCheckCalendar.getTimeInMillis() -
                        firstHealthCheckCalendar.getTimeInMillis(), TimeUnit.MILLISECONDS );
            }
            else
            {
                daysWithoutError = ( int ) TimeUnit.DAYS.convert( firstHealthCheckCalendar.getTimeInMillis() -
                        lastHealtCheckCalendar.getTimeInMillis(), TimeUnit.MILLISECONDS );
            }

        }

    }

    /**
     * Clears the hour (set to its actual minimum), the minutes, the seconds and the milliseconds.
     * This mutates the passed calendar in place.
     */
    private static void resetToStartOfDay( Calendar calendarWithTime )
    {
        calendarWithTime.set( Calendar.HOUR_OF_DAY, calendarWithTime.getActualMinimum( Calendar.HOUR_OF_DAY ) );
        calendarWithTime.set( Calendar.MINUTE, 0 );
        calendarWithTime.set( Calendar.SECOND, 0 );
        calendarWithTime.set( Calendar.MILLISECOND, 0 );
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }

        if ( !( o instanceof NoErrorsElement ) )
        {
            return false;
        }

        if ( !super.equals( o ) )
        {
            return false;
        }

        NoErrorsElement that = ( NoErrorsElement ) o;

        // healthChecks, generalEvent and checked are left out of equality, so lists with the same
        // day span and the same order number compare equal.
        return daysWithoutError == that.daysWithoutError;

    }

    @Override
    public int hashCode()
    {
        return 31 * super.hashCode() + daysWithoutError;
    }
}
