/*
 * Binds NoServiceViewHolder's single text field to its view by id and clears it on unbind. A
 * second unbind throws IllegalStateException.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class NoServiceViewHolder_ViewBinding implements Unbinder {
    private NoServiceViewHolder target;

    public NoServiceViewHolder_ViewBinding(final NoServiceViewHolder target, View source) {
        this.target = target;

        target.noServiceView = Utils.findRequiredViewAsType(source, R.id.carHealthNoServiceText, "field 'noServiceView'", TextView.class);
    }

    @Override public final void unbind() {
        final NoServiceViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.noServiceView = null;
    }
}
