/*
 * Links ErrorViewHolder's two view fields to their views and clears them again. The constructor
 * looks up each id in the given view as the required type; unbind nulls both fields and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class ErrorViewHolder_ViewBinding implements Unbinder {
    private ErrorViewHolder target;

    public ErrorViewHolder_ViewBinding(ErrorViewHolder target, View view) {
        this.target = target;
        target.errorTextView = Utils.findRequiredViewAsType(view, R.id.carHealthErrorText, "field 'errorTextView'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(view, R.id.carHealthErrorRoot, "field 'rootView'", ViewGroup.class);
    }

    @Override
    public final void unbind() {
        ErrorViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.errorTextView = null;
        target.rootView = null;
    }
}
