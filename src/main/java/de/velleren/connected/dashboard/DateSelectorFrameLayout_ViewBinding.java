/*
 * Binds the six child views of a DateSelectorFrameLayout by id and clears them again on unbind.
 * Each binding object serves one target, and it can be unbound exactly once.
 */
package de.velleren.connected.dashboard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class DateSelectorFrameLayout_ViewBinding implements Unbinder {
    private DateSelectorFrameLayout target;

    /**
     * findRequiredViewAsType fails at bind time if an id is missing from the inflated layout or
     * has a different view type. A layout change that drops or retypes one of these views breaks
     * construction.
     */
    public DateSelectorFrameLayout_ViewBinding(DateSelectorFrameLayout target, View source) {
        this.target = target;
        target.timeChooser = Utils.findRequiredViewAsType(source, R.id.timeChooser, "field 'timeChooser'", FrameLayout.class);
        target.leftArrow = Utils.findRequiredViewAsType(source, R.id.leftArrow, "field 'leftArrow'", ImageView.class);
        target.selectedDate = Utils.findRequiredViewAsType(source, R.id.selectedDate, "field 'selectedDate'", TextView.class);
        target.rightArrow = Utils.findRequiredViewAsType(source, R.id.rightArrow, "field 'rightArrow'", ImageView.class);
        target.yearlyScope = Utils.findRequiredViewAsType(source, R.id.yearlyScope, "field 'yearlyScope'", TextView.class);
        target.monthlyScope = Utils.findRequiredViewAsType(source, R.id.monthlyScope, "field 'monthlyScope'", TextView.class);
    }

    /**
     * The binding reference is cleared before the fields are. A second call therefore finds null
     * and throws IllegalStateException instead of silently clearing again.
     */
    @Override
    public final void unbind() {
        DateSelectorFrameLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.timeChooser = null;
        target.leftArrow = null;
        target.selectedDate = null;
        target.rightArrow = null;
        target.yearlyScope = null;
        target.monthlyScope = null;
    }
}
