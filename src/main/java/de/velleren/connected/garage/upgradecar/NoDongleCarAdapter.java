/*
 * Lists garage vehicles in a RecyclerView and lets the user select at most one. Each row shows a
 * thumbnail, name, base info and licence plate, and which of these are visible depends on which
 * texts are empty. Tapping a row toggles the selection and reports the tapped vehicle to the
 * listener. setGarage replaces the garage, and selection is matched by vehicle id, so it survives
 * a new garage that holds the same vehicle.
 */
package de.velleren.connected.garage.upgradecar;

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
import rx.functions.Action1;
import com.squareup.picasso.Picasso;

import de.velleren.connected.R;
import de.velleren.connected.utils.CircularBitmap;
import de.velleren.connected.utils.TextTools;

import java.util.ArrayList;

final class NoDongleCarAdapter extends RecyclerView.Adapter<NoDongleCarAdapter.ViewHolder> {
    /**
     * Called on every tap with the tapped vehicle, whether that tap selected or deselected it.
     */
    Action1<GarageVehicle> clickListener;
    /**
     * Null means no row is selected.
     */
    GarageVehicle selectedVehicle;
    Garage garage = new Garage();

    NoDongleCarAdapter(Action1<GarageVehicle> carClickListener) {
        // Starts with an empty vehicle list, so the item count is zero until a garage is set.
        garage.setVehicles(new ArrayList<>(0));
        this.clickListener = carClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.switch_cars, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A garage without a vehicle list counts as empty rather than failing.
        if (garage.getVehicles() == null) {
            return 0;
        }
        return garage.getVehicles().size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GarageVehicle vehicle = (GarageVehicle) garage.getVehicles().get(position);
        Context context = holder.carName.getContext();
        // Without a connected vehicle no image request is made. With one, the thumbnail is resized
        // to a square of the garage_item_size dimension, centre-cropped and made circular, and the
        // default profile picture is shown while it loads or if it fails.
        if (vehicle.getConnectedVehicle() != null) {
            Picasso.with(context).load(vehicle.getConnectedVehicle().getThumbnailUrl()).resize((int) context.getResources().getDimension(R.dimen.garage_item_size), (int) context.getResources().getDimension(R.dimen.garage_item_size)).centerCrop().placeholder(R.drawable.profil_default).error(R.drawable.profil_default).transform(new CircularBitmap(vehicle.getConnectedVehicle())).into(holder.carImage, null);
        }
        holder.carName.setText(TextTools.getVehicleNameText(vehicle, context.getResources()));
        holder.carBaseInformation.setText(TextTools.getVehicleBaseCarInfoText(vehicle, context.getResources()));
        holder.carLicensePlate.setText(TextTools.getVehicleRegistrationText(vehicle, context.getResources()));
        // Without a plate, the plate is hidden and base info is shown; the name is then hidden if
        // empty, otherwise base info is hidden if its text is empty. With a plate, exactly one of
        // name and base info is shown, preferring the name. Example: plate AB 123 and name Golf
        // show only the name and the plate.
        if (TextTools.getVehicleRegistrationText(vehicle, context.getResources()).equals("")) {
            holder.carLicensePlate.setVisibility(View.GONE);
            holder.carBaseInformation.setVisibility(View.VISIBLE);
            if (TextTools.getVehicleNameText(vehicle, context.getResources()).equals("")) {
                holder.carName.setVisibility(View.GONE);
            } else if (holder.carBaseInformation.getText().toString().equals("")) {
                holder.carBaseInformation.setVisibility(View.GONE);
            }
        } else {
            holder.carLicensePlate.setVisibility(View.VISIBLE);
            if (TextTools.getVehicleNameText(vehicle, context.getResources()).equals("")) {
                holder.carBaseInformation.setVisibility(View.VISIBLE);
                holder.carName.setVisibility(View.GONE);
            } else {
                holder.carBaseInformation.setVisibility(View.GONE);
                holder.carName.setVisibility(View.VISIBLE);
            }
        }
        View itemView = holder.itemView;
        // Rows are recycled, so the selected state is set on every bind and not only when it
        // changes.
        if (this.selectedVehicle == null || !this.selectedVehicle.getVehicleId().equals(vehicle.getVehicleId())) {
            itemView.setSelected(false);
        } else {
            itemView.setSelected(true);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only this row's view is updated here; other rows show the new selection the next
                // time they are bound.
                if (NoDongleCarAdapter.this.selectedVehicle == null || !NoDongleCarAdapter.this.selectedVehicle.getVehicleId().equals(vehicle.getVehicleId())) {
                    holder.itemView.setSelected(true);
                    NoDongleCarAdapter.this.selectedVehicle = vehicle;
                } else {
                    holder.itemView.setSelected(false);
                    NoDongleCarAdapter.this.selectedVehicle = null;
                }
                NoDongleCarAdapter.this.clickListener.call(vehicle);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dropDownItemCarBaseInfo)
        TextView carBaseInformation;
        @BindView(R.id.car_on_off_view)
        ImageView carConnectedImage;
        @BindView(R.id.garageItemPicture)
        ImageView carImage;
        @BindView(R.id.dropDownItemLicensePlateNumber)
        TextView carLicensePlate;
        @BindView(R.id.dropDownItemCarName)
        TextView carName;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields through the generated
            // NoDongleCarAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    /** Shows the vehicles of this garage; the caller redraws the list. */
    final void setGarage(Garage garage) {
        // The new garage's vehicle list is read directly at the next bind, and selectedVehicle is
        // kept, so a matching id stays selected.
        this.garage = garage;
    }
}
