/*
 * Sets ErrorFixedViewHolder's text view and root FrameLayout fields to their views by id and
 * clears both on unbind.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class ErrorFixedViewHolder_ViewBinding implements Unbinder {
    private ErrorFixedViewHolder target;

    public ErrorFixedViewHolder_ViewBinding(ErrorFixedViewHolder target, View source) {
        this.target = target;

        target.errorFixedView = Utils.findRequiredViewAsType(source, R.id.carHealthErrorFixedText, "field 'errorFixedView'", TextView.class);
        // Both lookups are required: a missing view or a view of the wrong type throws here.
        target.errorFixedRootView = Utils.findRequiredViewAsType(source, R.id.carHealthErrorFixedRoot, "field 'errorFixedRootView'", FrameLayout.class);
    }

    @Override
    public final void unbind() {
        ErrorFixedViewHolder target = this.target;
        // Unbinding twice throws IllegalStateException. The target reference is dropped before the
        // fields are set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorFixedView = null;
        target.errorFixedRootView = null;
    }
}
