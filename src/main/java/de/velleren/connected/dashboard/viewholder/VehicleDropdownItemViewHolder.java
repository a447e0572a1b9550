/*
 * Holds the views of one vehicle row in a dropdown list, namely a picture, a bluetooth state
 * image, and text views for the vehicle's name, base info and license plate, all filled from the
 * item view when the holder is built.
 */
package de.velleren.connected.dashboard.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;

public class VehicleDropdownItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.garageItemPicture)
    ImageView garageItemPicture;
    /**
     * The field name differs from its layout id garageBluetoothImage; both refer to the same image
     * view.
     */
    @BindView(R.id.garageBluetoothImage)
    ImageView garageBluetoothState;
    @BindView(R.id.dropDownItemCarName)
    TextView carNameTextView;
    @BindView(R.id.dropDownItemCarBaseInfo)
    TextView carBaseInfoTextView;
    @BindView(R.id.dropDownItemLicensePlateNumber)
    TextView carLicensePlateNumTextView;

    /**
     * Passes the item view to the base constructor and binds the fields from it.
     */
    protected VehicleDropdownItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
