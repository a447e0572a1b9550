/*
 * Fills a header row for either a month tile or a day tile, reusing the label builders of
 * MonthViewHolder and DayViewHolder. Every view is optional, so one holder class can serve layouts
 * with only month views or only day views, and each part is filled only when its text view exists.
 */
package de.velleren.connected.triplog.overview.viewholders;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.model.triplog.TriplogTile;
import com.bosch.CDLSDK.model.triplog.TriplogTileDay;
import com.bosch.CDLSDK.model.triplog.TriplogTileMonth;

import de.velleren.connected.R;
import de.velleren.connected.triplog.overview.TriplogOverviewAdapter;

/**
 * This ViewHolder is used for month and day headers in the triplog overview
 */
public class HeaderViewHolder extends BaseTriplogViewHolder {

  @Nullable
  @BindView(R.id.monthOverviewRoot)
  ViewGroup monthOverviewRoot;

  @Nullable
  @BindView(R.id.monthNameTextView)
  TextView monthNameTextView;

  @Nullable
  @BindView(R.id.dayOverviewRoot)
  ViewGroup dayOverviewRoot;

  @Nullable
  @BindView(R.id.dayNameTextView)
  TextView dayNameTextView;

  public HeaderViewHolder(TriplogOverviewAdapter adapter, View itemView) {
    super(adapter, itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public final void bind(TriplogTile tile, boolean showPrice) {
    // A missing or empty month label leaves the text and its selected state unchanged, but the
    // overview root still follows the expanded state.
    if (tile instanceof TriplogTileMonth && monthNameTextView != null) {
      TriplogTileMonth month = (TriplogTileMonth) tile;
      // init month label
      String monthLabel = MonthViewHolder.buildMonthLabel(itemView.getContext(), month);
      if (!TextUtils.isEmpty(monthLabel)) {
        monthNameTextView.setText(Html.fromHtml(monthLabel));
        monthNameTextView.setSelected(tile.isExpanded());
      }
      if (monthOverviewRoot != null) {
        monthOverviewRoot.setVisibility(tile.isExpanded() ? View.GONE : View.VISIBLE);
      }
    }

    // A tile that is neither a month nor a day leaves every view as it was; an expanded day hides
    // its overview root and marks its label selected.
    if (tile instanceof TriplogTileDay && dayNameTextView != null) {
      TriplogTileDay day = (TriplogTileDay) tile;
      dayNameTextView.setText(Html.fromHtml(DayViewHolder.buildDayTitle(itemView.getContext(), day)));
      dayNameTextView.setSelected(tile.isExpanded());
      if (dayOverviewRoot != null) {
        dayOverviewRoot.setVisibility(tile.isExpanded() ? View.GONE : View.VISIBLE);
      }
    }
  }
}
