/*
 * Renders one month's summary row in the trip log and toggles the month open or closed. bind shows
 * the month label, total mileage and total driving time, and shows the total price only in the
 * alternative format. The label's month and year come from the first trip of the month's first
 * day, or, if that day has no trip, from its first refueling. A tap inserts the month's day tiles
 * into the adapter's shared tile list or removes them again, then flips the tile's expanded state,
 * so the next bind hides or shows the summary block.
 */
package de.velleren.connected.triplog.overview.viewholders;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.model.trip.Refueling;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.triplog.TriplogTile;
import com.bosch.CDLSDK.model.triplog.TriplogTileDay;
import com.bosch.CDLSDK.model.triplog.TriplogTileMonth;
import com.bosch.CDLSDK.model.triplog.TriplogTileRefuel;
import com.bosch.CDLSDK.model.triplog.TriplogTileTrip;

import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.triplog.TriplogProgressCircle;
import de.velleren.connected.triplog.overview.TriplogOverviewAdapter;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.StringTools;

import java.util.Calendar;
import java.util.List;

public class MonthViewHolder extends BaseTriplogViewHolder implements View.OnClickListener {

    @BindView(R.id.progressBar)
    TriplogProgressCircle progressBar;

    @BindView(R.id.monthOverviewRoot)
    ViewGroup overviewRoot;

    @BindView(R.id.textTileMileage)
    TextView textTileMileage;

    @BindView(R.id.monthNameTextView)
    TextView monthNameTextView;

    @BindView(R.id.priceTextView)
    TextView priceTextView;


    @BindView(R.id.timeTextView)
    TextView timeTextView;

    /**
     * Tile from the last matching bind; onClick reads and changes its expanded state, so it
     * expects bind to have stored a tile.
     */
    private TriplogTileMonth monthTile = null;

    public MonthViewHolder(TriplogOverviewAdapter adapter, View view) {
        super(adapter, view);
        ButterKnife.bind(this, view);
        // Progress is set once at construction, and bind never changes it.
        progressBar.setProgress(25);
    }

    /**
     * Only the first day's tiles are searched, and the first refuel tile found wins; returns null
     * when that day has none.
     */
    private static Refueling findRefueling(TriplogTileMonth tile) {
        // Requires at least one day, and the first day must be a TriplogTileDay; otherwise get or
        // the cast throws.
        List<TriplogTile> triplogTiles = ((TriplogTileDay) tile.getDays().get(0)).getTrips();
        for (TriplogTile triplogTile: triplogTiles) {
            if (triplogTile instanceof TriplogTileRefuel) {
                return ((TriplogTileRefuel) triplogTile).getRefueling();
            }
        }
        return null;
    }

    /**
     * Builds an HTML label of the bolded upper-case month name followed by the year. For a trip
     * starting in March 2019, Calendar.MONTH gives 2, which picks the third entry of month_name,
     * and the year is 2019. Returns null when the first day holds neither a trip nor a refueling.
     */
    static String buildMonthLabel(Context context, TriplogTileMonth tile) {
        String[] months = context.getResources().getStringArray(R.array.month_name);

        List<TriplogTile> triplogTiles = ((TriplogTileDay) tile.getDays().get(0)).getTrips();
        Trip trip = null;
        for (TriplogTile triplogTile: triplogTiles) {
            if (triplogTile instanceof TriplogTileTrip) {
                trip = ((TriplogTileTrip) triplogTile).getTrip();
                break;
            }
        }
        if (trip != null) {
            // Calendar.getInstance uses the device's default time zone, so a trip near midnight at
            // a month boundary is labelled with the local month.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(trip.getStartAddress().getTimestamp().getMilliseconds());
            return "<b>" + months[calendar.get(Calendar.MONTH)].toUpperCase() + "</b> " + calendar.get(Calendar.YEAR);
        } else {
            Refueling refueling = findRefueling(tile);
            if (refueling != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(refueling.getEventTimestamp().getMilliseconds());
                return "<b>" + months[calendar.get(Calendar.MONTH)].toUpperCase() + "</b> " + calendar.get(Calendar.YEAR);
            }
        }
        return null;
    }

    @Override
    public void bind(TriplogTile tile, boolean alternativeFormat) {
        // Other tile types are ignored, and the views keep their previous content.
        if (!(tile instanceof TriplogTileMonth)) {
            return;
        }

        monthTile = (TriplogTileMonth) tile;
        // The summary block is hidden while the month is expanded.
        overviewRoot.setVisibility(monthTile.isExpanded() ? View.GONE : View.VISIBLE);
        itemView.setOnClickListener(this);
        String labelText = buildMonthLabel(itemView.getContext(), monthTile);
        // With a null or empty label, the name view keeps its previous text and selected state.
        if (!TextUtils.isEmpty(labelText)) {
            monthNameTextView.setText(Html.fromHtml(labelText));
            monthNameTextView.setSelected(monthTile.isExpanded());
        }

        textTileMileage.setText(StringTools.formatConvertedWithUnitAndFormat(
                monthTile.getAccumulatedMileage(),
                Unit.DISTANCE,
                Format.SHORT));

        // Without the alternative format the price view is hidden, so a recycled holder shows no
        // old price.
        if (alternativeFormat) {
            priceTextView.setVisibility(View.VISIBLE);
            // Totals at or below 0.001 count as zero and show an empty price instead of a
            // formatted zero.
            if (monthTile.getAccumulatedPrice() > 0.001) {
                priceTextView.setText(StringTools.formatWithOptions(
                        monthTile.getAccumulatedPrice(),
                        Format.DEFAULT,
                        false,
                        ((TriplogOverviewAdapter) adapter).accountProvider.getTenantConfiguration().localeData));
            } else {
                priceTextView.setText("");
            }
        } else {
            priceTextView.setVisibility(View.GONE);
        }
        timeTextView.setText(LiveFormatter.formatElapsed(monthTile.getAccumulatedTime(), itemView.getContext()).toString());
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing unless the adapter is a TriplogOverviewAdapter.
        if (adapter instanceof TriplogOverviewAdapter) {
            // Expanding edits the adapter's tile list directly, while collapsing goes through the
            // adapter's removeTiles with the month's size and adapter position.
            if (!monthTile.isExpanded()) {
                TriplogOverviewAdapter overviewAdapter = (TriplogOverviewAdapter) adapter;
                List<TriplogTile> tiles = monthTile.getDays();
                int pos = monthTile.getPositionInAdapter();
                // Day tiles are inserted at the index the month tile reports, shifting the tiles
                // from there on back; notifyDataSetChanged then redraws the whole list instead of
                // animating the insertion.
                overviewAdapter.tiles.addAll(pos, tiles);
                overviewAdapter.notifyDataSetChanged();
                // The flag is set after the insertion, so the next bind of this tile hides the
                // summary block.
                monthTile.setExpanded(true);
            } else {
                ((TriplogOverviewAdapter) adapter).removeTiles(monthTile.getSize(), monthTile.getPositionInAdapter());
                monthTile.forceClose();
            }
        }
    }

}
