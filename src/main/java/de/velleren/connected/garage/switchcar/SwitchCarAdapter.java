/*
 * Fills a RecyclerView with one row per vehicle of the held garage, showing a thumbnail, name,
 * base info and registration text, plus a status icon. onCreateViewHolder inflates a row and
 * onBindViewHolder fills it. onBindViewHolder reads the shared fields selectedPosition,
 * selectedVehicle and connectionEvent to pick the highlight and the icon. A tap on a row stores
 * its position, passes its vehicle to listener and rebinds every row. The fields are
 * package-visible, so other code in this package sets them directly.
 */
package de.velleren.connected.garage.switchcar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.model.cars.Garage;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.velleren.connected.R;
import de.velleren.connected.utils.CircularBitmap;
import de.velleren.connected.utils.TextTools;

import java.util.ArrayList;

import rx.functions.Action1;

public class SwitchCarAdapter extends RecyclerView.Adapter<SwitchCarAdapter.ViewHolder> {

    /**
     * -1 matches no adapter position, so no row is highlighted until one is tapped.
     */
    int selectedPosition = -1;
    boolean enabled = false;
    /**
     * While this is null, taps on rows do nothing: neither the selection nor the highlight
     * changes.
     */
    Action1<GarageVehicle> listener;
    Garage garage = new Garage();
    GarageVehicle selectedVehicle;
    /**
     * Checked before selectedVehicle, so a vehicle whose VIN it reports as connected gets the
     * connect icon even when it is also the selected one.
     */
    VehicleConnectionEvent connectionEvent;

    public SwitchCarAdapter() {
        // Starts with an empty list, so getItemCount returns 0 and no row is bound before vehicles
        // are supplied.
        garage.setVehicles(new ArrayList<>());
    }

    @Override
    public final void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final GarageVehicle vehicle = garage.getVehicles().get(position);
        // The context comes from the row's own view, so the adapter keeps no context of its own.
        final Context context = viewHolder.carName.getContext();

        // Set on every bind because holders are reused; without it a recycled row would keep the
        // highlight of the row it showed before.
        viewHolder.itemView.setSelected(selectedPosition == position);

        // Without a connected vehicle no image request is made and the image view is left as it
        // is.
        if (vehicle.getConnectedVehicle() != null) {
            RequestCreator requestCreator = Picasso.with(context).load(vehicle.getConnectedVehicle().getThumbnailUrl());
            // set the width and height according to the config
            int width = (int) context.getResources().getDimension(R.dimen.garage_item_size);
            int height = (int) context.getResources().getDimension(R.dimen.garage_item_size);
            // Width and height come from the same dimension resource, so the thumbnail is square
            // and centerCrop fills it by cutting off the longer side.
            requestCreator.resize(width, height);
            requestCreator = requestCreator.centerCrop();
            // bundled default profile image
            requestCreator.placeholder(R.drawable.profil_default);
            // The error image is the same default picture as the placeholder. The loaded bitmap
            // passes through CircularBitmap, which is built with the connected vehicle, and no
            // callback is given.
            requestCreator.error(R.drawable.profil_default).transform(new CircularBitmap(vehicle.getConnectedVehicle())).into(viewHolder.carImage, null);
        }

        viewHolder.carName.setText(TextTools.getVehicleNameText(vehicle, context.getResources()));
        viewHolder.carBaseInformation.setText(TextTools.getVehicleBaseCarInfoText(vehicle, context.getResources()));
        viewHolder.carLicensePlate.setText(TextTools.getVehicleRegistrationText(vehicle, context.getResources()));

        //two logic layers for the dropdown view
        //first, should the specification field appear (vin/ licence plate)
        if (TextTools.getVehicleRegistrationText(vehicle, context.getResources()).equals("")) {
            // Without a registration, base info is made visible and is hidden again only when the
            // name is non-empty and the base info text is empty. For example, with no plate, the
            // name "My car" and empty base info, only the name shows.
            viewHolder.carLicensePlate.setVisibility(View.GONE);
            viewHolder.carBaseInformation.setVisibility(View.VISIBLE);
            //second, should the name field appear (name/ brand and model)
            if (TextTools.getVehicleNameText(vehicle, context.getResources()).equals("")) {
                viewHolder.carName.setVisibility((View.GONE));
            } else if (viewHolder.carBaseInformation.getText().toString().equals("")) {
                viewHolder.carBaseInformation.setVisibility((View.GONE));
            }
        } else {
            // With a registration the plate always shows, plus exactly one of name or base info,
            // and base info shows only when the name text is empty. For example, with the plate
            // "AB 123" and the name "", the plate and base info are visible and the name is gone.
            viewHolder.carLicensePlate.setVisibility(View.VISIBLE);
            if (TextTools.getVehicleNameText(vehicle, context.getResources()).equals("")) {
                viewHolder.carBaseInformation.setVisibility((View.VISIBLE));
                viewHolder.carName.setVisibility((View.GONE));
            } else {
                viewHolder.carBaseInformation.setVisibility((View.GONE));
                viewHolder.carName.setVisibility(View.VISIBLE);
            }
        }


        // Icon priority: connected by VIN comes first, then selected by vehicle id ignoring case,
        // and car_off for any other vehicle.
        if (connectionEvent != null && connectionEvent.isConnected(vehicle.getVin())) {
            viewHolder.carConnectedImage.setImageResource(R.drawable.icon_connect);
        } else if (selectedVehicle != null && vehicle.getVehicleId().equalsIgnoreCase(selectedVehicle.getVehicleId())) {
            viewHolder.carConnectedImage.setImageResource(R.drawable.car_on);
        } else {
            viewHolder.carConnectedImage.setImageResource(R.drawable.car_off);
        }


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the value captured when this row was bound. notifyDataSetChanged
                    // rebinds every row, which clears the old highlight and sets the new one from
                    // selectedPosition.
                    selectedPosition = position;
                    listener.call(vehicle);
                    notifyDataSetChanged();
                    // Highlights the tapped row at once. The later rebind keeps the highlight
                    // because selectedPosition now equals this position.
                    viewHolder.itemView.setSelected(true);
                }
            }
        });
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //inflate one dropdown entry
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.switch_cars, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        // Counts the garage's vehicle list, which must not be null. The constructor ensures this
        // for the initial garage.
        return garage.getVehicles().size();
    }

    /**
     * View holder for dropdown entries
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * image of the car
         */
        @BindView(R.id.garageItemPicture)
        public ImageView carImage;
        @BindView(R.id.car_on_off_view)
        public ImageView carConnectedImage;
        @BindView(R.id.dropDownItemCarName)
        public TextView carName;
        @BindView(R.id.dropDownItemCarBaseInfo)
        public TextView carBaseInformation;
        @BindView(R.id.dropDownItemLicensePlateNumber)
        public TextView carLicensePlate;

        public ViewHolder(final View view) {
            super(view);
            // Fills the annotated fields from view, so all five are set once the constructor
            // returns.
            ButterKnife.bind(this, view);
        }
    }
}
