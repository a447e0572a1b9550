/*
 * Binds a DayViewHolder's textDay field to the CalendarTextView with id calendarItem in the given
 * view, and clears that field again on unbind.
 */
package de.velleren.connected.mycar.overview.customview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class CalendarAdapter$DayViewHolder_ViewBinding implements Unbinder {
    private CalendarAdapter.DayViewHolder target;

    public CalendarAdapter$DayViewHolder_ViewBinding(CalendarAdapter.DayViewHolder target, View source) {
        this.target = target;
        // Fails if the view is missing or has another type, and names the field in the error
        // message.
        target.textDay = Utils.findRequiredViewAsType(source, R.id.calendarItem, "field 'textDay'", CalendarTextView.class);
    }

    @Override
    public final void unbind() {
        CalendarAdapter.DayViewHolder target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.textDay = null;
        }
    }
}
