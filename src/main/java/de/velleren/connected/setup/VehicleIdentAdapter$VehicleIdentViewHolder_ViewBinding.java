/*
 * Finds the single title TextView of a VehicleIdentViewHolder by id, and clears it on unbind().
 */
package de.velleren.connected.setup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class VehicleIdentAdapter$VehicleIdentViewHolder_ViewBinding implements Unbinder {
    private VehicleIdentAdapter.VehicleIdentViewHolder holder;

    public VehicleIdentAdapter$VehicleIdentViewHolder_ViewBinding(VehicleIdentAdapter.VehicleIdentViewHolder target, View source) {
        this.holder = target;
        // The id must exist in list_item_semi_auto_car_ident and refer to a TextView, or this
        // lookup throws.
        target.textView = Utils.findRequiredViewAsType(source, R.id.list_item_missing_option_title, "field 'textView'", TextView.class);
    }

    @Override
    public final void unbind() {
        VehicleIdentAdapter.VehicleIdentViewHolder target = this.holder;
        if (target != null) {
            this.holder = null;
            target.textView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
