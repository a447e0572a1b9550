/*
 * Fills a day header row in the fuel book list with a bold two-digit day of month followed by a
 * localized weekday name. The date comes from the event timestamp of the day tile's first trip
 * when that trip is a refuel; otherwise the current time is shown. The trailing arrow appears only
 * when the item view already has a click listener.
 */
package de.velleren.connected.triplog.fuelbook.viewholders;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.model.triplog.TriplogTile;
import com.bosch.CDLSDK.model.triplog.TriplogTileDay;
import com.bosch.CDLSDK.model.triplog.TriplogTileRefuel;

import de.velleren.connected.R;
import de.velleren.connected.triplog.overview.TriplogOverviewAdapter;
import de.velleren.connected.triplog.overview.viewholders.BaseTriplogViewHolder;

import java.util.Calendar;

public class FuelbookDayViewHolder extends BaseTriplogViewHolder {
    private TriplogTileDay dayTile = null;

    @BindView(R.id.dayNameTextView)
    TextView dayNameTextView;

    public FuelbookDayViewHolder(TriplogOverviewAdapter adapter, View itemView) {
        super(adapter, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(TriplogTile triplogTile, boolean isFirst) {
        // The cast assumes the adapter only hands day tiles to this holder; any other tile type
        // throws ClassCastException.
        this.dayTile = (TriplogTileDay) triplogTile;

        //Day
        String[] dayName = itemView.getContext().getResources().getStringArray(R.array.day_name);

        Calendar rightNow = Calendar.getInstance();
        // Only the first trip is checked, so the trip list must not be empty; get(0) on an empty
        // list throws.
        if (dayTile.getTrips().get(0) instanceof TriplogTileRefuel) {
            rightNow.setTimeInMillis(((TriplogTileRefuel) dayTile.getTrips().get(0)).getRefueling().getEventTimestamp().getMilliseconds());
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes day_name from zero;
        // for a Tuesday the 5th this gives "<b>05</b> " plus dayName[2].
        dayNameTextView.setText(Html.fromHtml(String.format("<b>%02d</b>", rightNow.get(Calendar.DAY_OF_MONTH)) + " " + dayName[rightNow.get(Calendar.DAY_OF_WEEK) - 1]));

        //Show the arrow only when the item is clickable
        dayNameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                itemView.hasOnClickListeners()
                        ? ContextCompat.getDrawable(itemView.getContext(), R.drawable.triplog_day_arrow)
                        : null, null);
    }
}
