/*
 * Looks up each of the five views of a switch-car list row by its resource id in the given root
 * view and stores it in the matching field of the row holder. unbind later clears those fields and
 * this binding's reference to the holder.
 */
package de.velleren.connected.garage.switchcar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class SwitchCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SwitchCarAdapter.ViewHolder target;

  public SwitchCarAdapter$ViewHolder_ViewBinding(SwitchCarAdapter.ViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, naming the field, when the id is missing from source's
    // layout, so a changed layout fails here at bind time rather than later.
    target.carImage = Utils.findRequiredViewAsType(source, R.id.garageItemPicture, "field 'carImage'", ImageView.class);
    target.carConnectedImage = Utils.findRequiredViewAsType(source, R.id.car_on_off_view, "field 'carConnectedImage'", ImageView.class);
    target.carName = Utils.findRequiredViewAsType(source, R.id.dropDownItemCarName, "field 'carName'", TextView.class);
    target.carBaseInformation = Utils.findRequiredViewAsType(source, R.id.dropDownItemCarBaseInfo, "field 'carBaseInformation'", TextView.class);
    target.carLicensePlate = Utils.findRequiredViewAsType(source, R.id.dropDownItemLicensePlateNumber, "field 'carLicensePlate'", TextView.class);
  }

  @Override
  public final void unbind() {
    SwitchCarAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one already set target to null, so unbind
    // may run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carImage = null;
    target.carConnectedImage = null;
    target.carName = null;
    target.carBaseInformation = null;
    target.carLicensePlate = null;
  }
}
