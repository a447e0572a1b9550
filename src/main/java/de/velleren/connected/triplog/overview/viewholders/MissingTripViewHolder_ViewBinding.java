/*
 * Fills the three view fields of a MissingTripViewHolder by id from its item view and clears them
 * again in unbind. No listeners are attached here, and a second unbind throws
 * IllegalStateException because the target is cleared on the first call.
 */
package de.velleren.connected.triplog.overview.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class MissingTripViewHolder_ViewBinding implements Unbinder {
  private MissingTripViewHolder target;

  public MissingTripViewHolder_ViewBinding(MissingTripViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and names the field in its message.
    target.additionalLineTop = Utils.findRequiredViewAsType(source, R.id.additionalLineTop, "field 'additionalLineTop'", FrameLayout.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.distanceTextView, "field 'distanceTextView'", TextView.class);
    target.additionalLineBottom = Utils.findRequiredViewAsType(source, R.id.additionalLineBottom, "field 'additionalLineBottom'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MissingTripViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.additionalLineTop = null;
    target.distanceTextView = null;
    target.additionalLineBottom = null;
  }
}
