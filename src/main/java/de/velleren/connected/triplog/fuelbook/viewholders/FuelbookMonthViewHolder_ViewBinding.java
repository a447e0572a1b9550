/*
 * Butter Knife binding that assigns the month name TextView and the top shadow ImageView from the
 * item view to the holder, and nulls both again on unbind.
 */
package de.velleren.connected.triplog.fuelbook.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class FuelbookMonthViewHolder_ViewBinding implements Unbinder {
  private FuelbookMonthViewHolder target;

  public FuelbookMonthViewHolder_ViewBinding(FuelbookMonthViewHolder target, View source) {
    this.target = target;

    target.monthNameTextView = Utils.findRequiredViewAsType(source, R.id.monthNameTextView, "field 'monthNameTextView'", TextView.class);
    target.topShadow = Utils.findRequiredViewAsType(source, R.id.topShadowView, "field 'topShadow'", ImageView.class);
  }

  @Override
  public final void unbind() {
    FuelbookMonthViewHolder target = this.target;
    // Throws when unbind runs a second time, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's view fields are cleared; this binding registered no listeners.
    target.monthNameTextView = null;
    target.topShadow = null;
  }
}
