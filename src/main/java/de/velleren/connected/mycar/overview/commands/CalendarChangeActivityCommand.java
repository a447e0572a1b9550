/*
 * Toggles the view behind carHealthAddView; when hiding it, first scrolls the activity's list to
 * the last NoErrorsElement found in its adapter.
 */
package de.velleren.connected.mycar.overview.commands;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.velleren.connected.mycar.overview.VehicleHealthActivity;
import de.velleren.connected.mycar.overview.VehicleHealthAdapter;
import de.velleren.connected.mycar.overview.elements.NoErrorsElement;

public class CalendarChangeActivityCommand extends ActivityCommand {
    private final boolean visible;

    public CalendarChangeActivityCommand(boolean visible) {
        this.visible = visible;
    }

    @Override
    public final void apply(VehicleHealthAdapter adapter, VehicleHealthActivity activity) {
        // The scroll uses activity.adapter, not the adapter passed in, and runs only when hiding.
        if (!this.visible && activity.adapter != null) {
            VehicleHealthAdapter adapter2 = activity.adapter;
            int i = adapter2.items.size() - 1;
            int pos = 0;
            // find the last "no errors" element, ignoring the first position
            while (i > 0) {
                if (adapter2.items.get(i) instanceof NoErrorsElement) {
                    pos = i;
                    break;
                }
                i--;
            }
            if (pos > 0) {
                RecyclerView recyclerView = activity.myCarRecyclerview;
                recyclerView.smoothScrollToPosition(pos);
            }
        }
        activity.carHealthAddView.setVisibility(this.visible ? View.VISIBLE : View.GONE);
    }
}
