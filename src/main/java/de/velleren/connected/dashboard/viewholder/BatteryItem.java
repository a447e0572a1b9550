package de.velleren.connected.dashboard.viewholder;

public class BatteryItem extends DashboardItem {

  /** The car's battery voltage, V. */
  public final double voltage;

  /**
   * The battery section (800) with the voltage last read.
   */
  public BatteryItem(double voltage) {
    super(800);
    this.voltage = voltage;
  }

}
