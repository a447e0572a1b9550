/*
 * Finds the occasion page's summary text and donut chart in the inflated layout and assigns them
 * to the page's fields, then nulls both on unbind so the page keeps no views once it leaves the
 * pager.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.charts.DonutChartView;

public class ChartsPagerAdapter$OccasionChart_ViewBinding implements Unbinder {
  private ChartsPagerAdapter.OccasionChart target;

  public ChartsPagerAdapter$OccasionChart_ViewBinding(ChartsPagerAdapter.OccasionChart target, View source) {
    this.target = target;

    target.summary = Utils.findRequiredViewAsType(source, R.id.summaryOccasion, "field 'summary'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.donutChart2, "field 'chart'", DonutChartView.class);
  }

  @Override
  public final void unbind() {
    ChartsPagerAdapter.OccasionChart target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.summary = null;
    target.chart = null;
  }
}
