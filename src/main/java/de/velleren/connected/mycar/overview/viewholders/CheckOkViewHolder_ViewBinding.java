/*
 * Sets CheckOkViewHolder's mCarHealthCheckOk field to the TextView with id carHealthCheckOk and
 * clears it again on unbind.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class CheckOkViewHolder_ViewBinding implements Unbinder {
    private CheckOkViewHolder target;

    public CheckOkViewHolder_ViewBinding(CheckOkViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is missing or is not a TextView, so a layout
        // mismatch fails as soon as the holder is built.
        target.mCarHealthCheckOk = Utils.findRequiredViewAsType(source, R.id.carHealthCheckOk, "field 'mCarHealthCheckOk'", TextView.class);
    }

    @Override
    public final void unbind() {
        CheckOkViewHolder target = this.target;
        // Calling unbind a second time throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCarHealthCheckOk = null;
    }
}
