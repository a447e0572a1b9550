/*
 * Shows one day of the overview as a row with date, distance, elapsed time and optional price, and
 * expands or collapses the day's tiles when tapped. bind stores the day and fills the views, and
 * onClick uses that stored day to insert its child tiles into the adapter's list or remove them.
 * buildDayTitle is shared with HeaderViewHolder so both show the same date label.
 */
package de.velleren.connected.triplog.overview.viewholders;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.model.triplog.TriplogTile;
import com.bosch.CDLSDK.model.triplog.TriplogTileDay;
import com.bosch.CDLSDK.model.triplog.TriplogTileMissing;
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

/**
 * This ViewHolder is used for days in the triplog overview
 */
public class DayViewHolder extends BaseTriplogViewHolder implements View.OnClickListener {

  @BindView(R.id.dayOverviewRoot)
  ViewGroup overviewRoot;

  @BindView(R.id.progressBar)
  TriplogProgressCircle progressBar;

  @BindView(R.id.textTileMileage)
  TextView textTileMileage;

  @BindView(R.id.dayNameTextView)
  TextView dayNameTextView;

  @BindView(R.id.priceTextView)
  TextView priceTextView;
  @BindView(R.id.timeTextView)
  TextView timeTextView;

  /**
   * Set by bind and read by onClick; the click listener is registered only in bind, after this is
   * set.
   */
  private TriplogTileDay day = null;

  public DayViewHolder(TriplogOverviewAdapter adapter, View itemView) {
    super(adapter, itemView);
    ButterKnife.bind(this, itemView);

  }

  /**
   * Builds an HTML label from the first child tile's start time: the day of month in bold, padded
   * to two digits, a space, then the weekday name. DAY_OF_WEEK starts at Sunday = 1, so a Tuesday
   * the 5th gives "<b>05</b> " plus array entry 2. The day needs at least one child tile, and a
   * first tile that is neither trip nor missing is cast as a refuel tile.
   */
  static String buildDayTitle(Context context, TriplogTileDay day) {

    String[] dayNameStrings = context.getResources().getStringArray(R.array.day_name);
    Calendar cal = Calendar.getInstance();

    TriplogTile tile = day.getTrips().get(0);
    if (tile instanceof TriplogTileTrip) {
      cal.setTimeInMillis(((TriplogTileTrip) tile).getTrip().getStartAddress().getTimestamp().getMilliseconds());
    } else if (tile instanceof TriplogTileMissing) {
      cal.setTimeInMillis(((TriplogTileMissing) tile).getStartTimestamp().getMilliseconds());
    } else {
      cal.setTimeInMillis(((TriplogTileRefuel) tile).getRefueling().getEventTimestamp().getMilliseconds());
    }

    String monthDayDivider = " ";
    return String.format("<b>%02d</b>", cal.get(Calendar.DAY_OF_MONTH)) +
        monthDayDivider +
        dayNameStrings[(cal.get(Calendar.DAY_OF_WEEK) - 1)];
  }

  @Override
  public final void bind(TriplogTile tile, boolean showPrice) {
    day = (TriplogTileDay) tile;

    // Visibility is set in both states because a recycled holder may still show the previous
    // tile's state.
    overviewRoot.setVisibility(day.isExpanded() ? View.GONE : View.VISIBLE);

    // fixed progress value
    progressBar.setProgress(63);

    itemView.setOnClickListener(this);

    // init day label
    dayNameTextView.setText(Html.fromHtml(buildDayTitle(itemView.getContext(), day)));
    dayNameTextView.setSelected(day.isExpanded());

    textTileMileage.setText(StringTools.formatConvertedWithUnitAndFormat(day.getAccumulatedMileage(), Unit.DISTANCE, Format.SHORT));

    // When showPrice is false the price view is hidden, so a recycled holder shows no old price.
    if (showPrice) {
      priceTextView.setVisibility(View.VISIBLE);
      // Amounts of 0.001 or less count as no price and leave the text empty.
      if (day.getAccumulatedPrice() > 0.001) {
        priceTextView.setText(StringTools.formatWithOptions(day.getAccumulatedPrice(), Format.DEFAULT, false, adapter.accountProvider.getTenantConfiguration().localeData));
      } else {
        priceTextView.setText("");
      }
    } else {
      priceTextView.setVisibility(View.GONE);
    }

    timeTextView.setText(LiveFormatter.formatElapsed(day.getAccumulatedTime(), itemView.getContext()).toString());
  }

  @Override
  public void onClick(View v) {
    // Does nothing when the adapter is null.
    if (adapter instanceof TriplogOverviewAdapter) {
      TriplogOverviewAdapter overviewAdapter = (TriplogOverviewAdapter) adapter;

      // Expanding inserts the day's tiles at the day's adapter position and redraws the whole list
      // before marking the day expanded. Collapsing removes getSize() tiles from that position
      // through the adapter, then force-closes the day.
      if (!day.isExpanded()) {
        final List<TriplogTile> monthTiles = day.getTrips();
        final int pos = day.getPositionInAdapter();
        overviewAdapter.tiles.addAll(pos, monthTiles);
        overviewAdapter.notifyDataSetChanged();
        day.setExpanded(true);
        overviewRoot.setVisibility(View.GONE);
      } else {
        final int monthTileSize = day.getSize();
        final int pos = day.getPositionInAdapter();
        overviewAdapter.removeTiles(monthTileSize, pos);
        day.forceClose();
        overviewRoot.setVisibility(View.VISIBLE);
      }

      dayNameTextView.setSelected(day.isExpanded());
    }
  }
}
