/*
 * A holder for the map slot that keeps only its view: bind ignores the tile and the price flag, so
 * the row shows just its layout.
 */
package de.velleren.connected.triplog.overview.viewholders;

import android.view.View;

import com.bosch.CDLSDK.model.triplog.TriplogTile;

import de.velleren.connected.triplog.overview.TriplogOverviewAdapter;

/**
 * Fallback ViewHolder for the map, binds nothing
 */
public class FallbackMapViewHolder extends BaseTriplogViewHolder {

  public FallbackMapViewHolder(TriplogOverviewAdapter adapter, View itemView) {
    super(adapter, itemView);
  }

  @Override
  public final void bind(TriplogTile ignore, boolean showPrice) {
    // ignore
  }
}
