/*
 * Shows the battery section of the dashboard: the holder looks up its BatteryStatusView once when
 * created, and each bind hands the item to that view as a BatteryItem.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.BatteryStatusView;

public class BatteryViewHolder extends BaseDashboardViewHolder {

  @BindView(R.id.batteryStatusMain)
  BatteryStatusView batteryView;

  public BatteryViewHolder(View itemView) {
    super(itemView);
    // Fills batteryView from itemView; this must happen before bind uses it.
    ButterKnife.bind(this, itemView);
  }

  @Override
  public final void bind(DashboardItem item) {
    // The cast throws ClassCastException for any other item type, so the adapter must pair this
    // holder only with BatteryItem instances.
    batteryView.setState((BatteryItem) item);
  }

}
