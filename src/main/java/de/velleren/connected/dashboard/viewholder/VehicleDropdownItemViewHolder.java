package de.velleren.connected.dashboard.viewholder;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import de.velleren.connected.R;

/**
 * Holds the views of one vehicle entry in the dropdown. The fields are filled by its ViewBinding.
 */
public class VehicleDropdownItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.garageItemPicture)
    ImageView garageItemPicture;
    @BindView(R.id.garageBluetoothImage)
    ImageView garageBluetoothState;
    @BindView(R.id.dropDownItemCarName)
    TextView carNameTextView;
    @BindView(R.id.dropDownItemCarBaseInfo)
    TextView carBaseInfoTextView;
    @BindView(R.id.dropDownItemLicensePlateNumber)
    TextView carLicensePlateNumTextView;

    /**
     * Passes a null item view to the base constructor.
     */
    protected VehicleDropdownItemViewHolder() {
        super(null);
    }
}
