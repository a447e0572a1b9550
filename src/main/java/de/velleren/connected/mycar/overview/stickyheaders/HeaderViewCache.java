/*
 * Builds, measures and caches one header View per header id from the VehicleHealthAdapter. The
 * view is built and laid out by hand because it is never added to the RecyclerView here. Later
 * calls for any position with the same id return the cached instance.
 */
package de.velleren.connected.mycar.overview.stickyheaders;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import de.velleren.connected.mycar.overview.VehicleHealthAdapter;

public class HeaderViewCache implements HeaderProvider
{
    private final VehicleHealthAdapter adapter;
    private final LinearLayoutOrientationProvider orientationProvider;
    /**
     * Keyed by header id. A view is bound only once, from the first position that asks for its id,
     * and is reused as is afterwards.
     */
    private final LongSparseArray<View> headerViews = new LongSparseArray<>();

    public HeaderViewCache( VehicleHealthAdapter adapter, LinearLayoutOrientationProvider orientationProvider )
    {
        this.adapter = adapter;
        this.orientationProvider = orientationProvider;
    }

    @Override
    public final View getHeaderView( RecyclerView parent, int position )
    {
        long headerId = adapter.getHeaderId( position );
        View headerView = headerViews.get( headerId );

        if ( headerView == null )
        {

            VehicleHealthAdapter.DayHeaderViewHolder viewHolder = adapter.createHeaderViewHolder( parent );
            // The header is bound with the position that first requested this id.
            adapter.bindHeaderViewHolder( viewHolder, position );

            headerView = viewHolder.itemView;

            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            // A header layout without params gets WRAP_CONTENT in both directions, so that
            // getChildMeasureSpec has dimensions to work with.
            if ( layoutParams == null )
            {
                layoutParams = new ViewGroup.LayoutParams( RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT );
                headerView.setLayoutParams( layoutParams );
            }

            int widthSpec;
            int heightSpec;
            // A vertical list pins the width to the parent and leaves the height free. A
            // horizontal list does the reverse. Orientation lookup throws unless the layout
            // manager is linear.
            if ( orientationProvider.getOrientation( parent ) == LinearLayoutManager.VERTICAL )
            {
                widthSpec = View.MeasureSpec.makeMeasureSpec( parent.getWidth(), View.MeasureSpec.EXACTLY );
                heightSpec = View.MeasureSpec.makeMeasureSpec( parent.getHeight(), View.MeasureSpec.UNSPECIFIED );
            }
            else
            {
                widthSpec = View.MeasureSpec.makeMeasureSpec( parent.getWidth(), View.MeasureSpec.UNSPECIFIED );
                heightSpec = View.MeasureSpec.makeMeasureSpec( parent.getHeight(), View.MeasureSpec.EXACTLY );
            }

            // The parent's padding is taken off the spec. For example, a width of 1080, padding of
            // 16 on each side and WRAP_CONTENT give AT_MOST 1048.
            int childWidth = ViewGroup.getChildMeasureSpec( widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), layoutParams.width );
            int childHeight = ViewGroup.getChildMeasureSpec( heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), layoutParams.height );
            headerView.measure( childWidth, childHeight );
            // The view is placed at the origin with its measured size, since no parent lays it
            // out.
            headerView.layout( 0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight() );

            headerViews.put( headerId, headerView );
        }
        return headerView;
    }
}
