/*
 * Always shows carHealthAddView and shows or hides addServiceView according to the stored flag.
 */
package de.velleren.connected.mycar.overview.commands;

import android.view.View;

import de.velleren.connected.mycar.overview.VehicleHealthActivity;
import de.velleren.connected.mycar.overview.VehicleHealthAdapter;

public class UpdatePromptActivityCommand extends ActivityCommand {
    private boolean visible;

    public UpdatePromptActivityCommand(boolean visible) {
        this.visible = visible;
    }

    @Override
    public final void apply(VehicleHealthAdapter adapter, VehicleHealthActivity activity) {
        boolean b = this.visible;
        // carHealthAddView is set visible whatever the flag is; only addServiceView follows it.
        activity.carHealthAddView.setVisibility(View.VISIBLE);
        activity.addServiceView.setVisibility(b ? View.VISIBLE : View.GONE);
    }
}
