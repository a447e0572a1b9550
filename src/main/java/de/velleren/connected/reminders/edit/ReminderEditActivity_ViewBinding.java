/*
 * Binds ReminderEditActivity's views with ButterKnife. The constructor looks up the reminder list
 * and the toolbar confirm icon in the given root view and sends clicks on that icon to saveClick.
 * unbind undoes all of this before handing over to the base binding, and it may run only once per
 * constructed binding.
 */
package de.velleren.connected.reminders.edit;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.ToolbarExtraView;

public final class ReminderEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ReminderEditActivity target;
    /**
     * Kept only so that unbind can detach the click listener from the toolbar icon.
     */
    private View viewToolbarRightIcon;

    public ReminderEditActivity_ViewBinding(ReminderEditActivity target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerReminder = Utils.findRequiredViewAsType(source, R.id.recycleReminder, "field 'recyclerReminder'", RecyclerView.class);
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in that failure.
        View view = Utils.findRequiredView(source, R.id.toolbarRightIcon, "field 'confirmView' and method 'saveClick'");
        target.confirmView = Utils.castView(view, R.id.toolbarRightIcon, "field 'confirmView'", ToolbarExtraView.class);
        this.viewToolbarRightIcon = view;
        // The debouncing listener drops taps that follow too closely on an accepted one, so a
        // quick double tap does not start saveClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.saveClick();
            }
        });
    }

    @Override
    public final void unbind() {
        ReminderEditActivity activity = this.target;
        // target is cleared below, so a second unbind call lands here and throws instead of
        // touching the views again.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.recyclerReminder = null;
            activity.confirmView = null;
            this.viewToolbarRightIcon.setOnClickListener(null);
            this.viewToolbarRightIcon = null;
            super.unbind();
        }
    }
}
