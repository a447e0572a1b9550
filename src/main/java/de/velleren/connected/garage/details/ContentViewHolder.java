/*
 * Holds the views of one vehicle-details list item, which ButterKnife fills from the item layout
 * in the constructor. bindImage asks Picasso to load the vehicle's image URL at the ImageView's
 * current size, center-cropped, with a default car drawable shown while loading and on failure.
 * Because that size is only known after layout, DeferredImageBinder runs bindImage from a one-time
 * pre-draw callback instead.
 */
package de.velleren.connected.garage.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.velleren.connected.R;

final class ContentViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.carDetailsImage)
  ImageView carDetailsImage;
  @BindView(R.id.carDetailsLeftColumn)
  TextView carDetailsLeftColumn;
  @BindView(R.id.carDetailsRightColumn)
  TextView carDetailsRightColumn;
  @BindView(R.id.carDetailsName)
  TextView carDetailsName;
  @BindView(R.id.carDetailsNumberplate)
  TextView carDetailsNumberplate;
  @BindView(R.id.carDetailsTankVolumen)
  TextView carDetailsTankVolumen;

  public ContentViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  /**
   * Reads carDetailsImage's current width and height, so it needs the view to be laid out already;
   * that is why DeferredImageBinder calls it just before a draw.
   */
  final void bindImage(ConnectedVehicle vehicle) {
    RequestCreator creator = Picasso.with(itemView.getContext())
        .load(vehicle.getImageUrl())
        .resize(carDetailsImage.getWidth(), carDetailsImage.getHeight())
        .centerCrop();
    creator.placeholder(R.drawable.garage_car_default);
    // The same default drawable covers a failed load, and the null callback means no code is
    // notified of success or failure.
    creator.error(R.drawable.garage_car_default)
        .into(carDetailsImage, null);
  }

  static class DeferredImageBinder implements ViewTreeObserver.OnPreDrawListener {
    private ContentViewHolder holder;
    private ConnectedVehicle vehicle;

    DeferredImageBinder(ContentViewHolder holder, ConnectedVehicle vehicle) {
      this.holder = holder;
      this.vehicle = vehicle;
    }

    @Override
    public boolean onPreDraw() {
      // Removed before doing any work so that the listener fires only once per binder, even though
      // pre-draw passes repeat every frame.
      holder.carDetailsImage.getViewTreeObserver().removeOnPreDrawListener(this);
      holder.bindImage(vehicle);
      // Returning false cancels the current drawing pass, so the frame is redrawn after the image
      // request has been set up.
      return false;
    }
  }
}
