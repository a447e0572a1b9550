/*
 * Fills the five view fields of VehicleDropdownItemViewHolder from the row layout by id and nulls
 * them again in unbind. No listeners are installed, so unbind only clears the fields and the
 * stored holder reference. A second unbind throws IllegalStateException.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class VehicleDropdownItemViewHolder_ViewBinding implements Unbinder {
    private VehicleDropdownItemViewHolder target;

    public VehicleDropdownItemViewHolder_ViewBinding(VehicleDropdownItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name when the id is missing from the layout or
        // the view is not of the requested type.
        target.garageItemPicture = Utils.findRequiredViewAsType(source, R.id.garageItemPicture, "field 'garageItemPicture'", ImageView.class);
        target.garageBluetoothState = Utils.findRequiredViewAsType(source, R.id.garageBluetoothImage, "field 'garageBluetoothState'", ImageView.class);
        target.carNameTextView = Utils.findRequiredViewAsType(source, R.id.dropDownItemCarName, "field 'carNameTextView'",
                TextView.class);
        target.carBaseInfoTextView = Utils.findRequiredViewAsType(source, R.id.dropDownItemCarBaseInfo, "field 'carBaseInfoTextView'",
                TextView.class);
        target.carLicensePlateNumTextView = Utils.findRequiredViewAsType(source, R.id.dropDownItemLicensePlateNumber,
                "field 'carLicensePlateNumTextView'", TextView.class);
    }

    @Override
    public final void unbind() {
        VehicleDropdownItemViewHolder target = this.target;
        // Once target is null, any further unbind call fails here rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the row's views from the holder after unbinding.
        target.garageItemPicture = null;
        target.garageBluetoothState = null;
        target.carNameTextView = null;
        target.carBaseInfoTextView = null;
        target.carLicensePlateNumTextView = null;
    }
}
