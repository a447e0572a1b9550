/*
 * Connects a DayViewHolder to its item layout: the constructor finds the day text and the
 * selection circle and stores them in the holder, and unbind clears them. ButterKnife.bind locates
 * this class by the holder's nested class name.
 */
package de.velleren.connected.utils.dialog.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class CalendarDialogAdapter$DayViewHolder_ViewBinding implements Unbinder {
    private CalendarDialogAdapter.DayViewHolder target;

    public CalendarDialogAdapter$DayViewHolder_ViewBinding(CalendarDialogAdapter.DayViewHolder target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or has another type, so the item
        // layout must contain both views.
        target.textDay = Utils.findRequiredViewAsType(view, R.id.textDay, "field 'textDay'", TextView.class);
        target.imageCircle = Utils.findRequiredViewAsType(view, R.id.imageCircle, "field 'imageCircle'", ImageView.class);
    }

    @Override
    public void unbind() {
        CalendarDialogAdapter.DayViewHolder target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.textDay = null;
        target.imageCircle = null;
    }
}
