/*
 * Connects a BatteryViewHolder's batteryView field to the view with id batteryStatusMain under a
 * given root, and clears that field again on unbind; each binding can be unbound once.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.BatteryStatusView;

public class BatteryViewHolder_ViewBinding implements Unbinder {
  private BatteryViewHolder target;

  public BatteryViewHolder_ViewBinding(BatteryViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a BatteryStatusView; the quoted field name is
    // used in that error message.
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.batteryStatusMain, "field 'batteryView'",
        BatteryStatusView.class);
  }

  @Override
  public final void unbind() {
    BatteryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of touching the holder again.
    this.target = null;

    target.batteryView = null;
  }
}
