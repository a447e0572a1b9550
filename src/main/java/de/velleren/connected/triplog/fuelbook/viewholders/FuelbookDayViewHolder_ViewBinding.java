/*
 * Butter Knife binding that finds the day name TextView in the item view and stores it in the
 * holder, then clears that reference on unbind.
 */
package de.velleren.connected.triplog.fuelbook.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class FuelbookDayViewHolder_ViewBinding implements Unbinder {
  private FuelbookDayViewHolder target;

  public FuelbookDayViewHolder_ViewBinding(FuelbookDayViewHolder target, View source) {
    this.target = target;

    target.dayNameTextView = Utils.findRequiredViewAsType(source, R.id.dayNameTextView, "field 'dayNameTextView'", TextView.class);
  }

  @Override
  public final void unbind() {
    FuelbookDayViewHolder target = this.target;
    // Because target is nulled right after this check, a second unbind call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayNameTextView = null;
  }
}
