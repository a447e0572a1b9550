/*
 * Wires the fuel consumption page's chart field to its view in an inflated layout and clears that
 * field again on unbind, so the page holds the view only between construction and the single
 * allowed unbind call.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.charts.DottedChartView;

public class ChartsPagerAdapter$FuelConsumptionChart_ViewBinding implements Unbinder {
  private ChartsPagerAdapter.FuelConsumptionChart target;

  public ChartsPagerAdapter$FuelConsumptionChart_ViewBinding(ChartsPagerAdapter.FuelConsumptionChart target, View source) {
    this.target = target;

    target.chartView = Utils.findRequiredViewAsType(source, R.id.fuelConsumptionGraph, "field 'chartView'", DottedChartView.class);
  }

  @Override
  public final void unbind() {
    ChartsPagerAdapter.FuelConsumptionChart target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartView = null;
  }
}
