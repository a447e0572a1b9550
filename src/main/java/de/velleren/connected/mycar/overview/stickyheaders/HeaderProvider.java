/*
 * Looks up the header view for an adapter position within a RecyclerView.
 */
package de.velleren.connected.mycar.overview.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface HeaderProvider
{
    View getHeaderView( RecyclerView parent, int position );
}
