package de.velleren.connected.triplog.overview;

import android.support.v7.widget.RecyclerView;

import com.bosch.CDLSDK.model.triplog.TriplogTile;

import de.velleren.connected.triplog.overview.viewholders.HeaderViewHolder;

/**
 * Contract the sticky decoration needs from its adapter; the item types it reads are 2 for headers
 * and 3 for footers.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    //Creates a new header ViewHolder
    HeaderViewHolder onCreateHeaderViewHolder(RecyclerView parent, boolean isFooter);

    //Binds an existing header ViewHolder to this position
    //Adapter is responsible for updating the view contents
    void onBindHeaderViewHolder(HeaderViewHolder holder, int position, boolean isFooter);

    TriplogOverviewActivity getContext();

    TriplogOverviewActivity getActivity();

    int getItemCount();

    int getItemType(int position);

    TriplogTile getItem(int position);
}
