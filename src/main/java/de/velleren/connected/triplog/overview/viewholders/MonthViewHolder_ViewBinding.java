/*
 * Looks up the six views a MonthViewHolder needs by id, checks each view's type and stores it in
 * the holder's fields; unbind nulls those fields again. No listeners are set here, because the
 * holder attaches its own click listener in bind. A second unbind throws IllegalStateException
 * because the target reference is cleared on the first call.
 */
package de.velleren.connected.triplog.overview.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;
import de.velleren.connected.triplog.TriplogProgressCircle;

public class MonthViewHolder_ViewBinding implements Unbinder {
    private MonthViewHolder target;

    public MonthViewHolder_ViewBinding(MonthViewHolder target, View source) {
        this.target = target;

        // Each lookup throws during construction if the id is missing or the view has a different
        // class.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", TriplogProgressCircle.class);
        target.overviewRoot = Utils.findRequiredViewAsType(source, R.id.monthOverviewRoot, "field 'overviewRoot'", ViewGroup.class);
        target.textTileMileage = Utils.findRequiredViewAsType(source, R.id.textTileMileage, "field 'textTileMileage'", TextView.class);
        target.monthNameTextView = Utils.findRequiredViewAsType(source, R.id.monthNameTextView, "field 'monthNameTextView'", TextView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        MonthViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.overviewRoot = null;
        target.textTileMileage = null;
        target.monthNameTextView = null;
        target.priceTextView = null;
        target.timeTextView = null;
    }
}
