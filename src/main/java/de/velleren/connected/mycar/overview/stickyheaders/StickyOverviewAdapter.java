/*
 * Defines the adapter contract for sticky headers: a header id per position, the item count, and
 * creation and binding of header view holders. Creation always returns a DayHeaderViewHolder,
 * whatever VH is.
 */
package de.velleren.connected.mycar.overview.stickyheaders;

import android.support.v7.widget.RecyclerView;

import de.velleren.connected.mycar.overview.VehicleHealthAdapter;

public interface StickyOverviewAdapter<VH extends RecyclerView.ViewHolder>
{
    VehicleHealthAdapter.DayHeaderViewHolder createHeaderViewHolder( RecyclerView parent );

    void bindHeaderViewHolder( VH holder, int position );

    int getItemCount();

    long getHeaderId( int position );
}
