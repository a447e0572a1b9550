/*
 * Connects VehicleDropdownViewHolder's annotated fields to their views: the constructor looks up
 * each of the six views by id in the row and stores it on the holder, and unbind later drops them
 * all. unbind works once per binding; it clears the held reference first, so a second call finds
 * it null and throws.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public final class VehicleDropdownViewHolder_ViewBinding implements Unbinder {
    private VehicleDropdownViewHolder holder;

    public VehicleDropdownViewHolder_ViewBinding(VehicleDropdownViewHolder target,
                                                 View source) {
        holder = target;
        // Each lookup names its field in the message, so a missing id or a view of another type
        // fails with a readable error here at construction rather than later in bind.
        target.garageItemPicture
                = Utils.findRequiredViewAsType(source, R.id.garageItemPicture, "field 'garageItemPicture'",
                ImageView.class);
        target.garageItemConnectivity
                = Utils.findRequiredViewAsType(source, R.id.garageBluetoothImage, "field 'garageItemConnectivity'",
                ImageView.class);
        target.garageCurrentlySelectedVehicle
                = Utils.findRequiredViewAsType(source, R.id.garageCurrentlySelectedCarImage,
                "field 'garageCurrentlySelectedVehicle'", ImageView.class);
        target.carNameTextView
                = Utils.findRequiredViewAsType(source, R.id.dropDownItemCarName, "field 'carNameTextView'",
                TextView.class);
        target.carBaseInfoTextView
                = Utils.findRequiredViewAsType(source, R.id.dropDownItemCarBaseInfo, "field 'carBaseInfoTextView'",
                TextView.class);
        target.carLicensePlateNumTextView
                = Utils.findRequiredViewAsType(source, R.id.dropDownItemLicensePlateNumber,
                "field 'carLicensePlateNumTextView'", TextView.class);
    }

    @Override
    public final void unbind() {
        VehicleDropdownViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            // Nulling every field lets the row's views be released while the holder object itself
            // is still referenced.
            holder.garageItemPicture = null;
            holder.garageItemConnectivity = null;
            holder.garageCurrentlySelectedVehicle = null;
            holder.carNameTextView = null;
            holder.carBaseInfoTextView = null;
            holder.carLicensePlateNumTextView = null;
        }
    }
}
