/*
 * Butter Knife binding that assigns the price and liter TextViews and the top separator view from
 * the item view to the holder, and clears them on unbind.
 */
package de.velleren.connected.triplog.fuelbook.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class FuelbookRefuelingViewHolder_ViewBinding implements Unbinder {
  private FuelbookRefuelingViewHolder target;

  public FuelbookRefuelingViewHolder_ViewBinding(FuelbookRefuelingViewHolder target, View source) {
    this.target = target;

    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", TextView.class);
    target.literTextView = Utils.findRequiredViewAsType(source, R.id.literTextView, "field 'literTextView'", TextView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.topSeparator = Utils.findRequiredView(source, R.id.topSeparator, "field 'topSeparator'");
  }

  @Override
  public final void unbind() {
    FuelbookRefuelingViewHolder target = this.target;
    // Guards against unbinding twice; target is nulled immediately after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners are removed here, because this binding registers none; the item click listener
    // is set by the holder itself.
    target.priceTextView = null;
    target.literTextView = null;
    target.topSeparator = null;
  }
}
