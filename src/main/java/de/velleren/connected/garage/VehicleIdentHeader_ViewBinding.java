/*
 * Wires the six column TextViews of a VehicleIdentHeader to views found by id under a source view,
 * and can later clear them. It writes the header's package-private fields directly, so both
 * classes must stay in the same package.
 */
package de.velleren.connected.garage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class VehicleIdentHeader_ViewBinding implements Unbinder {
    private VehicleIdentHeader target;

    public VehicleIdentHeader_ViewBinding(VehicleIdentHeader target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView. The quoted field
        // name goes into that error message.
        target.leftColumn = Utils.findRequiredViewAsType(source, R.id.addCarColumnLeft, "field 'leftColumn'", TextView.class);
        target.rightColumn = Utils.findRequiredViewAsType(source, R.id.addCarColumnRight, "field 'rightColumn'", TextView.class);
        target.leftColumn2 = Utils.findRequiredViewAsType(source, R.id.addCarColumnLeft2, "field 'leftColumn2'", TextView.class);
        target.rightColumn2 = Utils.findRequiredViewAsType(source, R.id.addCarColumnRight2, "field 'rightColumn2'", TextView.class);
        target.leftColumn3 = Utils.findRequiredViewAsType(source, R.id.addCarColumnLeft3, "field 'leftColumn3'", TextView.class);
        target.rightColumn3 = Utils.findRequiredViewAsType(source, R.id.addCarColumnRight3, "field 'rightColumn3'", TextView.class);
    }

    @Override
    public final void unbind() {
        VehicleIdentHeader target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftColumn = null;
        target.rightColumn = null;
        target.leftColumn2 = null;
        target.rightColumn2 = null;
        target.leftColumn3 = null;
        target.rightColumn3 = null;
    }
}
