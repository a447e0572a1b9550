/*
 * Binds the six views of a garage list row into a GarageAdapter.ViewHolder and clears them again
 * on unbind. The constructor finds each view by id inside the given source view and stores it on
 * the target. The quoted field name only appears in the error raised when a required view is
 * missing.
 */
package de.velleren.connected.garage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class GarageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private GarageAdapter.ViewHolder target;

  public GarageAdapter$ViewHolder_ViewBinding(GarageAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source, so the row layout must
    // contain all six ids.
    target.carImage = Utils.findRequiredViewAsType(source, R.id.garageItemPicture, "field 'carImage'", ImageView.class);
    target.carConnectivityView =
        Utils.findRequiredViewAsType(source, R.id.garageBluetoothImage, "field 'carConnectivityView'",
            ImageView.class);
    target.carNameTextView =
        Utils.findRequiredViewAsType(source, R.id.dropDownItemCarName, "field 'carNameTextView'", TextView.class);
    target.carBaseInfoTextView =
        Utils.findRequiredViewAsType(source, R.id.dropDownItemCarBaseInfo, "field 'carBaseInfoTextView'",
            TextView.class);
    target.carLicensePlateNumberTextView =
        Utils.findRequiredViewAsType(source, R.id.dropDownItemLicensePlateNumber, "field 'carLicensePlateNumberTextView'",
            TextView.class);
    target.currentlySelectedVehicle =
        Utils.findRequiredViewAsType(source, R.id.garageCurrentlySelectedCarImage, "field 'currentlySelectedVehicle'",
            ImageView.class);
  }

  @Override public final void unbind() {
    GarageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above instead of running
    // again.
    this.target = null;

    target.carImage = null;
    target.carConnectivityView = null;
    target.carNameTextView = null;
    target.carBaseInfoTextView = null;
    target.carLicensePlateNumberTextView = null;
    target.currentlySelectedVehicle = null;
  }
}
