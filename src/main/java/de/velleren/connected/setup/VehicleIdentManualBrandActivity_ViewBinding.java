/*
 * Binds the activity's brand RecyclerView from the given view and clears it again on unbind. The
 * base class binds and releases the inherited views.
 */
package de.velleren.connected.setup;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class VehicleIdentManualBrandActivity_ViewBinding
        extends BaseActivity_ViewBinding {
    private VehicleIdentManualBrandActivity target;

    public VehicleIdentManualBrandActivity_ViewBinding(
            VehicleIdentManualBrandActivity vehicleIdentManualBrandActivity, View view) {
        super(vehicleIdentManualBrandActivity, view);
        this.target = vehicleIdentManualBrandActivity;
        // Butterknife throws, naming this field, if the id is missing or the view is not a
        // RecyclerView.
        vehicleIdentManualBrandActivity.recycleViewBrandList =
                (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recycleViewBrandList, "field 'recycleViewBrandList'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        VehicleIdentManualBrandActivity vehicleIdentManualBrandActivity = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (vehicleIdentManualBrandActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, so a re-entrant unbind hits the check above, and the
            // base bindings are released last.
            this.target = null;
            vehicleIdentManualBrandActivity.recycleViewBrandList = null;
            super.unbind();
        }
    }
}
