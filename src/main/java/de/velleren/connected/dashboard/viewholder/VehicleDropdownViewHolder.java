/*
 * Binds one garage vehicle into a dashboard dropdown row: the constructor wires the views through
 * ButterKnife and makes the whole row open GarageOverviewActivity, and bind fills the row from a
 * GarageItem each time the holder is reused. bind loads a circular thumbnail with Picasso and
 * picks which of the three text lines to show from whether name and licence plate are empty. It
 * then shows at most one status icon: a connectivity icon when the vehicle is connected, or a
 * selected marker when it matches the garage provider's current vehicle.
 */
package de.velleren.connected.dashboard.viewholder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.garage.overview.GarageOverviewActivity;
import de.velleren.connected.utils.CircularBitmap;
import de.velleren.connected.utils.TextTools;
import de.velleren.connected.utils.TransitionAnimation;

public final class VehicleDropdownViewHolder extends BaseDashboardViewHolder {
    @BindView(R.id.dropDownItemCarBaseInfo)
    TextView carBaseInfoTextView;
    @BindView(R.id.dropDownItemLicensePlateNumber)
    TextView carLicensePlateNumTextView;
    @BindView(R.id.dropDownItemCarName)
    TextView carNameTextView;
    @BindView(R.id.garageCurrentlySelectedCarImage)
    ImageView garageCurrentlySelectedVehicle;
    @BindView(R.id.garageBluetoothImage)
    ImageView garageItemConnectivity;
    @BindView(R.id.garageItemPicture)
    ImageView garageItemPicture;
    /**
     * Last connection event taken from the bound item; bind replaces it on every call and reads it
     * only within that call.
     */
    private VehicleConnectionEvent connectionEvent;
    private final GarageProvider garageProvider;

    public VehicleDropdownViewHolder(View itemView, GarageProvider garageProvider) {
        super(itemView);
        this.garageProvider = garageProvider;
        ButterKnife.bind(this, itemView);
        // The view's context is cast to BaseActivity before the slide transition is built, so this
        // row must live inside a BaseActivity or the click throws ClassCastException.
        itemView.setOnClickListener(view -> ActivityCompat.startActivity(view.getContext(),
                new Intent(view.getContext(), GarageOverviewActivity.class),
                TransitionAnimation.slideOptions((Context) (BaseActivity) view.getContext()).toBundle()));
    }

    @Override
    public final void bind(DashboardItem dashboardItem) {
        // The item must be a GarageItem or the cast throws; vehicle may be null, and the TextTools
        // calls below still receive it.
        GarageItem item = (GarageItem) dashboardItem;
        connectionEvent = item.connectionEvent;
        GarageVehicle vehicle = item.garageVehicle;
        Resources resources = itemView.getContext().getResources();
        // The thumbnail is requested only when a connected vehicle exists; otherwise the picture
        // view keeps whatever it already shows.
        if ((vehicle != null) && (vehicle.getConnectedVehicle() != null)) {
            RequestCreator requestCreator
                    = Picasso.with(itemView.getContext()).load(vehicle.getConnectedVehicle().getThumbnailUrl());
            // Width and height read the same dimension, giving a square target that centerCrop
            // fills before the circular transform; the default profile drawable shows while
            // loading and on error.
            int width = (int) itemView.getContext().getResources().getDimension(R.dimen.garage_item_size);
            int height = (int) itemView.getContext().getResources().getDimension(R.dimen.garage_item_size);
            requestCreator.resize(width, height);
            RequestCreator nextCreator = requestCreator.centerCrop();
            nextCreator.placeholder(R.drawable.profil_default);
            nextCreator.error(R.drawable.profil_default)
                    .transform(new CircularBitmap(vehicle.getConnectedVehicle())).into(garageItemPicture, null);
        }
        carNameTextView.setText(TextTools.getCarName(vehicle, resources));
        carBaseInfoTextView.setText(TextTools.getCarBaseInfo(vehicle, resources));
        carLicensePlateNumTextView.setText(TextTools.getLicensePlateNumber(vehicle, resources));
        // No plate and no name shows only base info; a name without a plate shows the name, plus
        // base info if its text is non-empty; a plate without a name shows base info and plate;
        // name and plate together hide base info.
        if (TextTools.getLicensePlateNumber(vehicle, resources).equals("")) {
            if (TextTools.getCarName(vehicle, resources).equals("")) {
                carBaseInfoTextView.setVisibility(View.VISIBLE);
                carNameTextView.setVisibility(View.GONE);
                carLicensePlateNumTextView.setVisibility(View.GONE);
            } else {
                // Reads back the text set on the base info view a few lines above instead of
                // calling TextTools again.
                if (carBaseInfoTextView.getText().toString().equals("")) {
                    carBaseInfoTextView.setVisibility(View.GONE);
                } else {
                    carBaseInfoTextView.setVisibility(View.VISIBLE);
                }
                carNameTextView.setVisibility(View.VISIBLE);
                carLicensePlateNumTextView.setVisibility(View.GONE);
            }
        } else if (TextTools.getCarName(vehicle, resources).equals("")) {
            carBaseInfoTextView.setVisibility(View.VISIBLE);
            carNameTextView.setVisibility(View.GONE);
            carLicensePlateNumTextView.setVisibility(View.VISIBLE);
        } else {
            carBaseInfoTextView.setVisibility(View.GONE);
            carNameTextView.setVisibility(View.VISIBLE);
            carLicensePlateNumTextView.setVisibility(View.VISIBLE);
        }
        // The connected state wins over the selected state, so the two icons are never visible
        // together; INVISIBLE rather than GONE keeps their space in the layout.
        if ((vehicle != null) && (vehicle.getConnectedVehicle() != null)
                && ((connectionEvent != null) && connectionEvent.isConnected(vehicle.getVin()))) {
            garageItemConnectivity.setVisibility(View.VISIBLE);
            garageCurrentlySelectedVehicle.setVisibility(View.INVISIBLE);
        } else {
            // the vehicle is marked as selected when it is the one currently chosen in the garage
            boolean isSelected = false;
            if (vehicle != null) {
                GarageVehicle selectedVehicle = garageProvider.getGarageVehicleSimple();
                if (selectedVehicle != null) {
                    // Vehicles are compared by vehicle id, not by object identity.
                    isSelected = vehicle.getVehicleId().equals(selectedVehicle.getVehicleId());
                } else {
                    isSelected = false;
                }
            }
            if (isSelected) {
                garageCurrentlySelectedVehicle.setVisibility(View.VISIBLE);
                garageItemConnectivity.setVisibility(View.INVISIBLE);
            } else {
                garageCurrentlySelectedVehicle.setVisibility(View.INVISIBLE);
                garageItemConnectivity.setVisibility(View.INVISIBLE);
            }
        }
    }
}
