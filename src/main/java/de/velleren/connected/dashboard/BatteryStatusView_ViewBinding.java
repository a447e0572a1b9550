/*
 * Binds the two child views of the battery status view to its fields and clears them on unbind. A
 * second unbind throws because the target reference is already gone.
 */
package de.velleren.connected.dashboard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class BatteryStatusView_ViewBinding implements Unbinder {
    private BatteryStatusView target;

    public BatteryStatusView_ViewBinding(BatteryStatusView target, View source) {
        this.target = target;
        // Each lookup fails if the id is missing or if the view found has the wrong type.
        target.levels = Utils.findRequiredViewAsType(source, R.id.dashboardBatteryLevels, "field 'levels'", BatteryLevelsView.class);
        target.voltageStatus = Utils.findRequiredViewAsType(source, R.id.dashboardBatteryStatusText, "field 'voltageStatus'", TextView.class);
    }

    @Override
    public final void unbind() {
        BatteryStatusView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.levels = null;
        target.voltageStatus = null;
    }
}
