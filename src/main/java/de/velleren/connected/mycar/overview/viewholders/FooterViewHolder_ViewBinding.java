/*
 * Fills FooterViewHolder's footer root field from the required view id and clears it again in
 * unbind, which throws IllegalStateException if the binding was already cleared.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class FooterViewHolder_ViewBinding implements Unbinder {
    private FooterViewHolder target;

    public FooterViewHolder_ViewBinding(FooterViewHolder target, View view) {
        this.target = target;
        target.carHealthFooter = Utils.findRequiredViewAsType(view, R.id.carHealthFooterRoot, "field 'carHealthFooter'", ViewGroup.class);
    }

    @Override
    public final void unbind() {
        FooterViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.carHealthFooter = null;
    }
}
