/*
 * Resolves the summary page's donut chart and its standing, driving and total time texts from the
 * inflated layout into the page's fields; unbind clears all four and may run only once per
 * binding.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.charts.DonutChartView;

public class ChartsPagerAdapter$SummaryChart_ViewBinding implements Unbinder {
  private ChartsPagerAdapter.SummaryChart target;

  public ChartsPagerAdapter$SummaryChart_ViewBinding(ChartsPagerAdapter.SummaryChart target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has another type, so a
    // layout change breaks binding here rather than later when data is drawn.
    target.chart = Utils.findRequiredViewAsType(source, R.id.timeProgressBar, "field 'chart'", DonutChartView.class);
    target.standing = Utils.findRequiredViewAsType(source, R.id.standingTime, "field 'standing'", TextView.class);
    target.drive = Utils.findRequiredViewAsType(source, R.id.driveTime, "field 'drive'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summaryTime, "field 'summary'", TextView.class);
  }

  @Override
  public final void unbind() {
    ChartsPagerAdapter.SummaryChart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
    target.standing = null;
    target.drive = null;
    target.summary = null;
  }
}
