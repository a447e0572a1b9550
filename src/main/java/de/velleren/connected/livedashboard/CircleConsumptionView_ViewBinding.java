/*
 * Binds the dial's five child views by id from the inflated layout into its package-visible
 * fields, and clears them again on unbind. findRequiredViewAsType fails if a view is missing or
 * has another type, and the description string names the field in that error.
 */
package de.velleren.connected.livedashboard;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class CircleConsumptionView_ViewBinding implements Unbinder {
  private CircleConsumptionView target;

  public CircleConsumptionView_ViewBinding(CircleConsumptionView target, View source) {
    this.target = target;

    target.averageConsumptionCircle = Utils.findRequiredViewAsType(source, R.id.circleAverageConsumption, "field 'averageConsumptionCircle'", ProgressBar.class);
    target.averageConsumptionCircleWhite = Utils.findRequiredViewAsType(source, R.id.circleAverageConsumptionWhite, "field 'averageConsumptionCircleWhite'", ProgressBar.class);
    target.rpmCircle = Utils.findRequiredViewAsType(source, R.id.circleRpm, "field 'rpmCircle'", ProgressBar.class);
    target.rpmCircleWhite = Utils.findRequiredViewAsType(source, R.id.circleRpmWhite, "field 'rpmCircleWhite'", ProgressBar.class);
    target.circleConsumptionArrowView = Utils.findRequiredViewAsType(source, R.id.circleConsumptionArrowView, "field 'circleConsumptionArrowView'", CircleConsumptionArrowView.class);
  }

  @Override
  public final void unbind() {
    CircleConsumptionView target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the dial holding no references to its child views.
    target.averageConsumptionCircle = null;
    target.averageConsumptionCircleWhite = null;
    target.rpmCircle = null;
    target.rpmCircleWhite = null;
    target.circleConsumptionArrowView = null;
  }
}
