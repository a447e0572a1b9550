package de.velleren.connected.dashboard.viewholder;

public class BatteryItem extends DashboardItem {

  /**
   * Passes 0 as the DashboardItem constructor argument.
   */
  protected BatteryItem() {
    super(0);
  }

}
