/*
 * Shows a gap in the trip log as a list row. bind fills a message template with the gap's distance
 * and decides which connector lines above and below the row stay visible. A tap opens the screen
 * for adding the missing trip and passes it the gap's start and end times, its mileages and the
 * vehicle id. The vehicle id comes in through the constructor, while the tile is stored by bind,
 * so onClick relies on bind having run first.
 */
package de.velleren.connected.triplog.overview.viewholders;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.triplog.TriplogTile;
import com.bosch.CDLSDK.model.triplog.TriplogTileMissing;
import com.bosch.CDLSDK.model.triplog.TriplogTileTrip;

import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.triplog.missing_trips.TriplogAddMissingTripActivity;
import de.velleren.connected.triplog.overview.TriplogOverviewAdapter;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TransitionAnimation;

public class MissingTripViewHolder extends BaseTriplogViewHolder implements View.OnClickListener {

    @BindView(R.id.additionalLineTop)
    FrameLayout additionalLineTop;
    @BindView(R.id.distanceTextView)
    TextView distanceTextView;
    @BindView(R.id.additionalLineBottom)
    FrameLayout additionalLineBottom;

    /**
     * Tile from the last bind, read by onClick to fill the intent extras.
     */
    private TriplogTileMissing missingTile;
    private String vehicleId;

    public MissingTripViewHolder(TriplogOverviewAdapter adapter,
            View view,
            String vehicleId) {
        super(adapter, view);
        this.vehicleId = vehicleId;
        ButterKnife.bind(this, view);
        view.setOnClickListener(this);
    }

    @Override
    public void bind(TriplogTile tile, boolean alternativeFormat) {
        // The cast throws ClassCastException if the adapter hands this holder any other tile type.
        missingTile = (TriplogTileMissing) tile;

        String missingTripsText = itemView.getContext().getString(R.string.triplog_missing_trip_message);
        String formattedDistance = StringTools.formatConvertedWithFormat(
                missingTile.getMileage(DistanceValue.Unit.KILOMETER), Unit.DISTANCE, Format.SHORT);

        // The string resource carries {km} and {unit} placeholders: {km} becomes the gap's
        // kilometre value as converted and formatted by StringTools, and {unit} becomes the
        // distance unit's text.
        missingTripsText = missingTripsText.replace("{km}", formattedDistance);
        missingTripsText = missingTripsText.replace("{unit}", Unit.DISTANCE.toString());

        distanceTextView.setText(missingTripsText);

        // Both lines are reset to visible on every bind, so a recycled holder does not keep lines
        // that were hidden for its previous position.
        additionalLineTop.setVisibility(View.VISIBLE);
        additionalLineBottom.setVisibility(View.VISIBLE);

        // Connector lines depend on whether the neighbouring tiles are trips
        int pos = getLayoutPosition();

        // Only rows that have a following item adjust the lines; the last row in the adapter keeps
        // both lines visible.
        if ((pos + 1) < adapter.getItemCount()) {
            int prevPos = getLayoutPosition();
            // The top line is hidden when the row above is a trip.
            if (adapter.getItem(prevPos - 1) instanceof TriplogTileTrip) {
                additionalLineTop.setVisibility(View.GONE);
            }
            int nextPos = getLayoutPosition();
            // The bottom line is hidden unless the row below is a trip.
            if (!(adapter.getItem(nextPos + 1) instanceof TriplogTileTrip)) {
                additionalLineBottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The item view's context must be an Activity; the casts here throw otherwise.
        ActivityOptionsCompat options = TransitionAnimation.slideUpOptions((Activity) itemView.getContext());
        Intent intent = new Intent(itemView.getContext(), TriplogAddMissingTripActivity.class);
        intent.putExtra("startTimestamp", missingTile.getStartTimestamp());
        intent.putExtra("endTimestamp", missingTile.getEndTimestamp());
        // Mileages are passed in metres, whereas bind shows the distance in kilometres.
        intent.putExtra("startMileage", missingTile.getStartMileage(DistanceValue.Unit.METER));
        intent.putExtra("endMileage", missingTile.getEndMileage(DistanceValue.Unit.METER));
        intent.putExtra("key_vehicle_id", vehicleId);
        // The result for request code 0 is delivered to the hosting activity's onActivityResult.
        ActivityCompat.startActivityForResult((Activity) itemView.getContext(), intent, 0, options.toBundle());
    }

}
