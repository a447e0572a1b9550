/*
 * Shows the vehicles of a Garage as rows in a RecyclerView and treats the first row as the
 * selected vehicle. onCreateViewHolder inflates a row and binds its views. onBindViewHolder fills
 * one row from the vehicle at that position: a Picasso thumbnail, the name, base info and licence
 * plate texts, and either a connection icon or a selection mark. setGarage,
 * setVehicleConnectionEvent and defaultCar change the shared garage and connectionEvent state and
 * then ask the RecyclerView to rebind every row. A row click passes its vehicle to the callback
 * given to the constructor.
 */
package de.velleren.connected.garage;

import android.content.Context;
import android.content.res.Resources;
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
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.velleren.connected.R;
import de.velleren.connected.utils.CircularBitmap;
import de.velleren.connected.utils.TextTools;

import java.util.ArrayList;
import java.util.List;

public final class GarageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Starts empty, and the constructor gives it an empty vehicle list, so getItemCount returns 0
   * until setGarage is called.
   */
  public Garage garage = new Garage();
  /**
   * Stays null until setVehicleConnectionEvent is called, and while null no row shows the
   * connection icon.
   */
  public VehicleConnectionEvent connectionEvent;
  Action1<GarageVehicle> carDetailsClick;

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.garageBluetoothImage) public ImageView carConnectivityView;
    @BindView(R.id.garageItemPicture) public ImageView carImage;
    @BindView(R.id.dropDownItemCarName) public TextView carNameTextView;
    @BindView(R.id.dropDownItemCarBaseInfo) public TextView carBaseInfoTextView;
    @BindView(R.id.dropDownItemLicensePlateNumber) public TextView carLicensePlateNumberTextView;
    @BindView(R.id.garageCurrentlySelectedCarImage) ImageView currentlySelectedVehicle;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder) holder;
    // The position indexes the vehicle list directly, so the list must not change without a notify
    // call.
    final GarageVehicle vehicle = this.garage.getVehicles().get(position);
    Context context = viewHolder.itemView.getContext();

    // only the first vehicle in the list is shown fully opaque
    if (position == 0) {
      viewHolder.itemView.setAlpha(1.0F);
    } else {
      viewHolder.itemView.setAlpha(0.3F);
    }

    Resources resources = context.getResources();

    // Without a connected vehicle no image request is made, and the ImageView keeps whatever it
    // already showed.
    if (vehicle.getConnectedVehicle() != null) {
      RequestCreator request = Picasso.with(context).load(vehicle.getConnectedVehicle().getThumbnailUrl());
      // Width and height both come from garage_item_size, so the thumbnail is a square that
      // centerCrop fills.
      int height = (int) resources.getDimension(R.dimen.garage_item_size);
      int width = (int) resources.getDimension(R.dimen.garage_item_size);
      request.resize(width, height);

      RequestCreator styledRequest = request.centerCrop();
      styledRequest.placeholder(R.drawable.profil_default);
      CircularBitmap transformation = new CircularBitmap(vehicle.getConnectedVehicle());
      // The default profile picture shows while loading and on failure, and CircularBitmap
      // reshapes the loaded bitmap.
      styledRequest.error(R.drawable.profil_default).transform(transformation).into(viewHolder.carImage, null);
    }

    viewHolder.carNameTextView.setText(TextTools.getCarName(vehicle, resources));
    viewHolder.carBaseInfoTextView.setText(TextTools.getCarBaseInfo(vehicle, resources));
    viewHolder.carLicensePlateNumberTextView.setText(TextTools.getLicensePlateNumber(vehicle, resources));

    // No plate and no name shows only base info. No plate but a name hides the plate, and hides
    // base info when its text is empty. A plate without a name shows base info and plate. A plate
    // and a name shows name and plate and hides base info.
    if (TextTools.getLicensePlateNumber(vehicle, resources).equals("")) {
      if (TextTools.getCarName(vehicle, resources).equals("")) {
        viewHolder.carBaseInfoTextView.setVisibility(View.VISIBLE);
        viewHolder.carNameTextView.setVisibility(View.GONE);
        viewHolder.carLicensePlateNumberTextView.setVisibility(View.GONE);
      } else {
        if (viewHolder.carBaseInfoTextView.getText().toString().equals("")) {
          viewHolder.carBaseInfoTextView.setVisibility(View.GONE);
        } else {
          viewHolder.carBaseInfoTextView.setVisibility(View.VISIBLE);
        }

        viewHolder.carLicensePlateNumberTextView.setVisibility(View.GONE);
      }
    } else if (TextTools.getCarName(vehicle, resources).equals("")) {
      viewHolder.carBaseInfoTextView.setVisibility(View.VISIBLE);
      viewHolder.carNameTextView.setVisibility(View.GONE);
      viewHolder.carLicensePlateNumberTextView.setVisibility(View.VISIBLE);
    } else {
      viewHolder.carBaseInfoTextView.setVisibility(View.GONE);
      viewHolder.carNameTextView.setVisibility(View.VISIBLE);
      viewHolder.carLicensePlateNumberTextView.setVisibility(View.VISIBLE);
    }

    // A connected vehicle shows the connection icon in any row; otherwise only row 0 gets the
    // selection mark. INVISIBLE keeps the space of both icons in the layout.
    if (connectionEvent != null && connectionEvent.isConnected(vehicle.getVin())) {
      viewHolder.carConnectivityView.setVisibility(View.VISIBLE);
      viewHolder.currentlySelectedVehicle.setVisibility(View.INVISIBLE);
    } else if (position == 0) {
      viewHolder.currentlySelectedVehicle.setVisibility(View.VISIBLE);
      viewHolder.carConnectivityView.setVisibility(View.INVISIBLE);
    } else {
      viewHolder.currentlySelectedVehicle.setVisibility(View.INVISIBLE);
      viewHolder.carConnectivityView.setVisibility(View.INVISIBLE);
    }

    // The listener captures this bind's vehicle, so a recycled row reports the vehicle it was last
    // bound to.
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        carDetailsClick.call(vehicle);
      }
    });
  }

  @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    // attachToRoot is false because RecyclerView adds the row itself, and parent is still passed
    // so its layout params apply.
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_item_garage, parent, false);
    return new ViewHolder(itemView);
  }

  public GarageAdapter(Action1<GarageVehicle> onCarDetailsClick) {
    garage.setVehicles(new ArrayList<GarageVehicle>());
    carDetailsClick = onCarDetailsClick;
  }

  /** Shows the vehicles of this garage. */
  public final void setGarage(Garage garage) {
    this.garage = garage;
    notifyDataSetChanged();
  }

  /** Marks the vehicle that this event reports as connected. */
  public final void setVehicleConnectionEvent(VehicleConnectionEvent event) {
    this.connectionEvent = event;
    notifyDataSetChanged();
  }

  /** Moves the current vehicle to the top, the only row drawn fully opaque. */
  public final void defaultCar(GarageVehicle current) {
    // With vehicles A, B, C and current C, C is removed at index 2 and inserted at 0, giving C, A,
    // B. Only the first id match moves; with no match, nothing changes and no rebind happens.
    List<GarageVehicle> vehicles = garage.getVehicles();
    for (int i = 0; i < vehicles.size(); i++) {
      if (vehicles.get(i).getVehicleId().equals(current.getVehicleId())) {
        vehicles.add(0, vehicles.remove(i));
        notifyDataSetChanged();
        return;
      }
    }
  }

  @Override public final int getItemCount() {
    return garage.getVehicles().size();
  }
}
