/*
 * Connects a BluetoothViewHolder's statusImageView field to the ImageView with id statusImageView
 * under a given root, and clears the field on unbind; a second unbind throws.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public final class BluetoothViewHolder_ViewBinding implements Unbinder {
  private BluetoothViewHolder target;

  public BluetoothViewHolder_ViewBinding(BluetoothViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ImageView; the quoted field name goes into
    // that error message.
    target.statusImageView = Utils.findRequiredViewAsType(source, R.id.statusImageView, "field 'statusImageView'",
        ImageView.class);
  }

  @Override
  public final void unbind() {
    BluetoothViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field is what makes a repeated unbind hit the exception
    // above.
    this.target = null;

    target.statusImageView = null;
  }
}
