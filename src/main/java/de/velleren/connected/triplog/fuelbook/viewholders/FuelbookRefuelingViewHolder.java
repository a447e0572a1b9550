/*
 * Shows one refueling as a formatted cost and a liter amount, where the cost uses the tenant
 * locale taken from the adapter's account provider. Each bind installs a click listener that opens
 * RefuelDetailsActivity with a slide transition. The listener passes the refueling and the vehicle
 * id given at construction. A top separator is made visible when the row above is also a refuel
 * tile.
 */
package de.velleren.connected.triplog.fuelbook.viewholders;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.model.triplog.TriplogTile;
import com.bosch.CDLSDK.model.triplog.TriplogTileRefuel;

import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.triplog.overview.TriplogOverviewAdapter;
import de.velleren.connected.triplog.overview.viewholders.BaseTriplogViewHolder;
import de.velleren.connected.triplog.refuelings.display.RefuelDetailsActivity;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TransitionAnimation;

public class FuelbookRefuelingViewHolder extends BaseTriplogViewHolder {

    @BindView(R.id.priceTextView)
    TextView priceTextView;

    @BindView(R.id.literTextView)
    TextView literTextView;

    @BindView(R.id.topSeparator)
    View topSeparator;

    /**
     * Passed to the details screen under "key_vehicle_id" on every click.
     */
    String vehicleId;

    /**
     * Read when a click happens, not at bind time, so a recycled holder opens whichever refuel it
     * was last bound to.
     */
    TriplogTileRefuel refuelTile;

    public FuelbookRefuelingViewHolder(TriplogOverviewAdapter adapter, View itemView, String vehicleId) {
        super(adapter, itemView);
        ButterKnife.bind(this, itemView);
        this.vehicleId = vehicleId;
    }

    @Override
    public final void bind(TriplogTile triplogTile, boolean isFirst) {

        // Tiles of any other type return early, so no texts, listener or separator are updated.
        if (!(triplogTile instanceof TriplogTileRefuel)) {
            return;
        }
        refuelTile = (TriplogTileRefuel) triplogTile;
        //Cost
        priceTextView.setText(StringTools.formatWithOptions(refuelTile.getRefueling().getCost(), Format.DEFAULT, false, ((TriplogOverviewAdapter) adapter).accountProvider.getTenantConfiguration().localeData));

        //Liters
        literTextView.setText(StringTools.formatWithUnit(refuelTile.getRefueling().getLiters(), Unit.TANK_CAPACITY));

        // A new listener replaces the previous one on each bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item view's context must be an Activity, because it is cast both for the
                // launch and for the transition options; the request code is 0.
                ActivityCompat.startActivityForResult((Activity) itemView.getContext(), new Intent(itemView.getContext(), RefuelDetailsActivity.class)
                        .putExtra("refueling", refuelTile.getRefueling())
                        .putExtra("key_vehicle_id", vehicleId), 0, TransitionAnimation
                        .slideOptions((Activity) itemView.getContext()).toBundle());
            }
        });

        // getLayoutPosition() - 1 is the adjacent earlier row; the separator is shown only when
        // that row is a refuel tile.
        if (adapter.getItem(getLayoutPosition() - 1) instanceof TriplogTileRefuel) {
            topSeparator.setVisibility(View.VISIBLE);
        }
    }
}
