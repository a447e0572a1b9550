/*
 * Asks the adapter's itemNotifier to refresh the single row at the stored position.
 */
package de.velleren.connected.mycar.overview.commands;

import de.velleren.connected.mycar.overview.VehicleHealthActivity;
import de.velleren.connected.mycar.overview.VehicleHealthAdapter;

public class ItemChangedActivityCommand extends ActivityCommand {
    private final int position;

    public ItemChangedActivityCommand(int position) {
        this.position = position;
    }

    @Override
    public final void apply(VehicleHealthAdapter adapter, VehicleHealthActivity activity) {
        // The position is used as given, with no range check here.
        adapter.itemNotifier.notifyItemChanged(this.position);
    }
}
