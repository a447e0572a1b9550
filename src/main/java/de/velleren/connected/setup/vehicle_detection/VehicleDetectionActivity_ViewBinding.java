/*
 * Binds the progress bar of VehicleDetectionActivity after the base bindings. Unbinding clears the
 * target and the progress bar before the base unbind runs.
 */
package de.velleren.connected.setup.vehicle_detection;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class VehicleDetectionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VehicleDetectionActivity target;

    public VehicleDetectionActivity_ViewBinding(VehicleDetectionActivity target, View source) {
        super(target, source);
        this.target = target;
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.customProgressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public final void unbind() {
        VehicleDetectionActivity target = this.target;
        // A second unbind throws, because the first one set the target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.progressBar = null;
        super.unbind();
    }
}
