/*
 * Gives the layout orientation of a RecyclerView.
 */
package de.velleren.connected.mycar.overview.stickyheaders;

import android.support.v7.widget.RecyclerView;

public interface OrientationProvider
{
    int getOrientation( RecyclerView recyclerView );
}
