/*
 * Binds the five views of a NoDongleCarAdapter row to its ViewHolder fields and later clears them.
 * The constructor looks up each view by id and casts it to the field's type. unbind nulls the same
 * fields and may run only once per binding.
 */
package de.velleren.connected.garage.upgradecar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class NoDongleCarAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NoDongleCarAdapter.ViewHolder target;

    public NoDongleCarAdapter$ViewHolder_ViewBinding(NoDongleCarAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // findRequiredViewAsType throws if the id is missing from the row layout or the view has
        // another type, and its message names the field.
        viewHolder.carImage = Utils.findRequiredViewAsType(view, R.id.garageItemPicture, "field 'carImage'", ImageView.class);
        viewHolder.carConnectedImage = Utils.findRequiredViewAsType(view, R.id.car_on_off_view, "field 'carConnectedImage'", ImageView.class);
        viewHolder.carName = Utils.findRequiredViewAsType(view, R.id.dropDownItemCarName, "field 'carName'", TextView.class);
        viewHolder.carBaseInformation = Utils.findRequiredViewAsType(view, R.id.dropDownItemCarBaseInfo, "field 'carBaseInformation'", TextView.class);
        viewHolder.carLicensePlate = Utils.findRequiredViewAsType(view, R.id.dropDownItemLicensePlateNumber, "field 'carLicensePlate'", TextView.class);
    }

    @Override
    public void unbind() {
        NoDongleCarAdapter.ViewHolder viewHolder = this.target;
        // A null target means unbind has already run, so a second call fails instead of silently
        // doing nothing.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.carImage = null;
        viewHolder.carConnectedImage = null;
        viewHolder.carName = null;
        viewHolder.carBaseInformation = null;
        viewHolder.carLicensePlate = null;
    }
}
