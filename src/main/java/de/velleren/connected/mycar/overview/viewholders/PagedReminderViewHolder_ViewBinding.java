/*
 * Binds PagedReminderViewHolder's title, pager and empty views by id. It also wires the empty
 * view's click to noRemindersViewClick through a DebouncingOnClickListener. The clicked view is
 * kept in a field, so unbind can both remove that listener and clear the holder's fields.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public final class PagedReminderViewHolder_ViewBinding implements Unbinder {
    private PagedReminderViewHolder target;
    private View view;

    public PagedReminderViewHolder_ViewBinding(final PagedReminderViewHolder target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.pagedRemindersTitle, "field 'titleView'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pagedRemindersViewPager, "field 'viewPager'", ViewPager.class);
        // The view is looked up untyped first, so the same instance can be cast into emptyView and
        // also receive the click listener.
        view = Utils.findRequiredView(source, R.id.pagedRemindersEmpty, "field 'emptyView' and method 'noRemindersViewClick'");
        target.emptyView = Utils.castView(view, R.id.pagedRemindersEmpty, "field 'emptyView'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public final void doClick(final View clickedView) {
                target.noRemindersViewClick(clickedView);
            }
        });
    }

    @Override public final void unbind() {
        final PagedReminderViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleView = null;
        target.viewPager = null;
        target.emptyView = null;

        // Removes the click listener, which holds the target, so the view no longer references the
        // holder after unbind.
        view.setOnClickListener(null);
        view = null;
    }
}
