/*
 * Sets ErrorHeaderViewHolder's errorHeaderView to the TextView with id carHealthErrorHeader and
 * clears it on unbind.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class ErrorHeaderViewHolder_ViewBinding implements Unbinder {
    private ErrorHeaderViewHolder target;

    public ErrorHeaderViewHolder_ViewBinding(ErrorHeaderViewHolder target, View source) {
        this.target = target;

        // Throws when the layout has no TextView with that id.
        target.errorHeaderView = Utils.findRequiredViewAsType(source, R.id.carHealthErrorHeader, "field 'errorHeaderView'", TextView.class);
    }

    @Override
    public final void unbind() {
        ErrorHeaderViewHolder target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorHeaderView = null;
    }
}
