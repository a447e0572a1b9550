/*
 * Reads the orientation of a RecyclerView that must use a LinearLayoutManager.
 */
package de.velleren.connected.mycar.overview.stickyheaders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LinearLayoutOrientationProvider implements OrientationProvider
{

    @Override
    public final int getOrientation( RecyclerView recyclerView )
    {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A null layout manager also fails this check and throws.
        if ( !( layoutManager instanceof LinearLayoutManager ) )
        {
            throw new IllegalStateException( "StickyListHeadersDecoration can only be used with a " +
                    "LinearLayoutManager." );
        }
        // Returns LinearLayoutManager.VERTICAL or HORIZONTAL.
        return ( ( LinearLayoutManager ) layoutManager ).getOrientation();
    }
}
