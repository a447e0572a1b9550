/*
 * Connects a NoErrorsHolder's view fields to views found by id inside a source view, and clears
 * them again on unbind. The constructor looks up each required view and casts it to the field's
 * type. Utils.findRequiredViewAsType fails if an id is absent or has another type, and the quoted
 * field name goes into its message. unbind may run only once per instance.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class NoErrorsHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is what marks the bindings as
     * already cleared.
     */
    private NoErrorsHolder target;

    public NoErrorsHolder_ViewBinding(final NoErrorsHolder target, View source) {
        this.target = target;

        target.noErrorsTitle = Utils.findRequiredViewAsType(source, R.id.carHealthNoErrorsTitle, "field 'noErrorsTitle'", TextView.class);
        target.calendarGrid = Utils.findRequiredViewAsType(source, R.id.carHeathCalendarGrid, "field 'calendarGrid'", RecyclerView.class);
        target.mCarHealthNoErrorsTitleWrapper = Utils.findRequiredViewAsType(source, R.id.carHealthNoErrorsTitleWrapper, "field 'mCarHealthNoErrorsTitleWrapper'", FrameLayout.class);
        target.mCarHealthLeftArrow = Utils.findRequiredViewAsType(source, R.id.carHealthLeftArrow, "field 'mCarHealthLeftArrow'", ImageView.class);
        target.mCarHealthCalendarMonth = Utils.findRequiredViewAsType(source, R.id.carHealthCalendarMonth, "field 'mCarHealthCalendarMonth'", TextView.class);
        target.mCarHealthRightArrow = Utils.findRequiredViewAsType(source, R.id.carHealthRightArrow, "field 'mCarHealthRightArrow'", ImageView.class);
        target.carHealthOverviewHeader = Utils.findRequiredViewAsType(source, R.id.carHealthOverviewHeader, "field 'carHealthOverviewHeader'", ViewGroup.class);
        target.noErrorsRoot = Utils.findRequiredViewAsType(source, R.id.carHealthNoErrorsRoot, "field 'noErrorsRoot'", LinearLayout.class);
    }

    @Override public final void unbind() {
        final NoErrorsHolder target = this.target;
        // A second unbind finds target null and throws instead of silently clearing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every bound view field is nulled, so the holder no longer references the view tree it
        // was bound to.
        target.noErrorsTitle = null;
        target.calendarGrid = null;
        target.mCarHealthNoErrorsTitleWrapper = null;
        target.mCarHealthLeftArrow = null;
        target.mCarHealthCalendarMonth = null;
        target.mCarHealthRightArrow = null;
        target.carHealthOverviewHeader = null;
        target.noErrorsRoot = null;
    }
}
