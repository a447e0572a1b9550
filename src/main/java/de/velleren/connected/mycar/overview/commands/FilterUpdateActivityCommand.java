/*
 * Switches the adapter's active filter to the one stored at filterPos and reloads the overview.
 */
package de.velleren.connected.mycar.overview.commands;

import de.velleren.connected.mycar.overview.VehicleHealthActivity;
import de.velleren.connected.mycar.overview.VehicleHealthAdapter;

public class FilterUpdateActivityCommand extends ActivityCommand {
    private int filterPos;

    public FilterUpdateActivityCommand(int filterPos) {
        this.filterPos = filterPos;
    }

    @Override
    public final void apply(VehicleHealthAdapter adapter, VehicleHealthActivity activity) {
        // Filters are compared by reference, so selecting the already active filter skips the
        // reload.
        if (adapter.elementFilters.get(this.filterPos) != adapter.activeFilter) {
            adapter.activeFilter = adapter.elementFilters.get(this.filterPos);
            adapter.loadOverview();
        }
    }
}
