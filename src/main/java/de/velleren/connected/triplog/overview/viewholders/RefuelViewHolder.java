/*
 * Shows one refueling as a row with its cost, formatted with the tenant's locale data, and its
 * fuel amount in the fuel unit, and opens the refueling's detail screen on tap. The vehicle id is
 * fixed per holder at construction, while the tile and the click listener are replaced on every
 * bind.
 */
package de.velleren.connected.triplog.overview.viewholders;

import de.velleren.connected.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.model.triplog.TriplogTile;
import com.bosch.CDLSDK.model.triplog.TriplogTileRefuel;

import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.triplog.overview.TriplogOverviewAdapter;
import de.velleren.connected.triplog.refuelings.display.RefuelDetailsActivity;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TransitionAnimation;

public class RefuelViewHolder extends BaseTriplogViewHolder {

    @BindView(R.id.priceTextView)
    TextView priceTextView;

    @BindView(R.id.literTextView)
    TextView literTextView;

    /**
     * Last bound tile; the click listener uses the local copy taken in bind, not this field.
     */
    TriplogTileRefuel refuelTile;

    String vehicleId;

    public RefuelViewHolder(TriplogOverviewAdapter adapter, View itemView, String vehicleId) {
        super(adapter, itemView);
        ButterKnife.bind(this, itemView);
        this.vehicleId = vehicleId;
    }

    @Override
    public void bind(TriplogTile tile, boolean alternativeFormat) {
        // The cast throws if any other tile type reaches this holder.
        TriplogTileRefuel refuelTile = (TriplogTileRefuel) tile;
        this.refuelTile = refuelTile;
        priceTextView.setText(StringTools.formatWithOptions(
                refuelTile.getRefueling().getCost(),
                Format.DEFAULT,
                false,
                ((TriplogOverviewAdapter) adapter).accountProvider.getTenantConfiguration().localeData));
        literTextView.setText(StringTools.formatConvertedWithUnit(
                refuelTile.getRefueling().getLiters(),
                Unit.FUEL));

        // A new listener is created on each bind and captures this bind's tile, so a recycled row
        // always opens the refueling it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Refueling object travels as an intent extra, and RefuelDetailsActivity reads
                // it back under the key "refueling".
                Intent intent = new Intent(itemView.getContext(), RefuelDetailsActivity.class)
                        .putExtra("refueling", refuelTile.getRefueling())
                        .putExtra("key_vehicle_id", vehicleId);
                // The casts here and below require the row's context to be an Activity.
                Bundle optionsBundle = TransitionAnimation
                        .fadeTransitionBundle((Activity) itemView.getContext());
                ActivityCompat.startActivityForResult(
                        (Activity) itemView.getContext(),
                        intent,
                        0,
                        optionsBundle);
            }
        });
    }
}
