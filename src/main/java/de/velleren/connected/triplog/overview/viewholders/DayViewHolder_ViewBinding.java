/*
 * Assigns each view field of DayViewHolder the view with the matching id in the row and clears the
 * fields again on unbind. Every lookup is required, so a row layout lacking one of the ids, or
 * holding a view of another type there, fails in the constructor.
 */
package de.velleren.connected.triplog.overview.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;
import de.velleren.connected.triplog.TriplogProgressCircle;

public class DayViewHolder_ViewBinding implements Unbinder {
  private DayViewHolder boundHolder;

  /**
   * The quoted strings only name the field in lookup error messages.
   */
  public DayViewHolder_ViewBinding(DayViewHolder target, View source) {
    this.boundHolder = target;
    target.overviewRoot = Utils.findRequiredViewAsType(source, R.id.dayOverviewRoot, "field 'overviewRoot'", ViewGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", TriplogProgressCircle.class);
    target.textTileMileage = Utils.findRequiredViewAsType(source, R.id.textTileMileage, "field 'textTileMileage'", TextView.class);
    target.dayNameTextView = Utils.findRequiredViewAsType(source, R.id.dayNameTextView, "field 'dayNameTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
  }

  @Override
  public final void unbind() {
    DayViewHolder target = this.boundHolder;
    // A second unbind throws, since the first call clears the holder reference before nulling the
    // fields.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.boundHolder = null;
      target.overviewRoot = null;
      target.progressBar = null;
      target.textTileMileage = null;
      target.dayNameTextView = null;
      target.priceTextView = null;
      target.timeTextView = null;
    }
  }
}
