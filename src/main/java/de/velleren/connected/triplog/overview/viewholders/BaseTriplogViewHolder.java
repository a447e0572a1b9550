/*
 * Common parent for the overview's tile holders: it keeps the adapter that created the holder and
 * makes each subclass fill its views from a tile, with a flag for showing prices.
 */
package de.velleren.connected.triplog.overview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bosch.CDLSDK.model.triplog.TriplogTile;

import de.velleren.connected.triplog.overview.TriplogOverviewAdapter;

/**
 * Base ViewHolder for the tiles of the triplog overview
 */
public abstract class BaseTriplogViewHolder extends RecyclerView.ViewHolder {

  public final TriplogOverviewAdapter adapter;

  public BaseTriplogViewHolder(TriplogOverviewAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
  }

  public abstract void bind(TriplogTile triplogTile, boolean showPrice);
}
