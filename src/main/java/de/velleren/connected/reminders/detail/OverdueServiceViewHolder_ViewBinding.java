/*
 * Binds and releases the two views of an overdue-service row holder. The constructor looks up the
 * required text and image views by id and assigns them to the holder, and unbind clears them once.
 */
package de.velleren.connected.reminders.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class OverdueServiceViewHolder_ViewBinding implements Unbinder {
    private OverdueServiceViewHolder target;

    public OverdueServiceViewHolder_ViewBinding(OverdueServiceViewHolder overdueServiceViewHolder, View view) {
        this.target = overdueServiceViewHolder;
        overdueServiceViewHolder.overdueTextView = Utils.findRequiredViewAsType(view, R.id.overdueText, "field 'overdueTextView'", TextView.class);
        overdueServiceViewHolder.overdueImageView = Utils.findRequiredViewAsType(view, R.id.overdueImage, "field 'overdueImageView'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        OverdueServiceViewHolder overdueServiceViewHolder = target;
        // A second unbind finds the target already null and throws IllegalStateException instead
        // of clearing again.
        if (overdueServiceViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            overdueServiceViewHolder.overdueTextView = null;
            overdueServiceViewHolder.overdueImageView = null;
        }
    }
}
