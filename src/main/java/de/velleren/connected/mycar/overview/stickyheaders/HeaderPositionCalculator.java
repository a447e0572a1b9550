/*
 * Supports sticky headers in a linear RecyclerView. isHeaderPosition finds the positions that
 * start a new header group from the adapter's header ids. findHeaderOverlapChild walks the visible
 * children and returns the first one that is not covered by a given header, using the header views
 * from HeaderViewCache. The static helpers give the top or left padding that only counts when the
 * layout manager clips to padding.
 */
package de.velleren.connected.mycar.overview.stickyheaders;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.velleren.connected.mycar.overview.VehicleHealthAdapter;

public class HeaderPositionCalculator
{
    final VehicleHealthAdapter adapter;
    final HeaderViewCache headerViewCache;
    final LinearLayoutOrientationProvider orientationProvider;
    private DimensionCalculator dimensionCalculator;

    public HeaderPositionCalculator( VehicleHealthAdapter adapter, HeaderViewCache headerProvider, LinearLayoutOrientationProvider orientationProvider, DimensionCalculator dimensionCalculator )
    {
        this.adapter = adapter;
        this.headerViewCache = headerProvider;
        this.orientationProvider = orientationProvider;
        this.dimensionCalculator = dimensionCalculator;
    }

    /**
     * A position starts a group when it is in range, has a non-negative header id, and is either
     * first or differs from its predecessor's id. For example, ids [5, 5, 7] make positions 0 and
     * 2 header positions.
     */
    public final boolean isHeaderPosition( int position )
    {
        if ( position < 0 || position >= adapter.getItemCount() )
        {
            return false;
        }
        long headerId = adapter.getHeaderId( position );
        // A negative header id marks a position with no header.
        if ( headerId < 0 )
        {

            return false;
        }
        if ( position == 0 )
        {
            return true;
        }

        return headerId != adapter.getHeaderId( position - 1 );
    }

    final View findHeaderOverlapChild( RecyclerView parent, View header )
    {
        int childCount = parent.getChildCount();
        for ( int i = 0; i < childCount; i++ )
        {
            View child = parent.getChildAt( i );
            // This throws IllegalStateException unless the layout manager is a
            // LinearLayoutManager.
            int o = orientationProvider.getOrientation( parent );
            RecyclerView.LayoutParams cParams = ( RecyclerView.LayoutParams ) child.getLayoutParams();
            int adapterPosition = parent.getChildAdapterPosition( child );
            // -1 is RecyclerView.NO_POSITION. Comparing by reference works because the cache
            // returns one View instance per header id.
            boolean hasSameHeader = adapterPosition != -1 && headerViewCache.getHeaderView( parent, adapterPosition ) == header;
            boolean childInHeader = hasSameHeader;

            if ( childInHeader )
            {
                if ( o == LinearLayoutManager.VERTICAL )
                {
                    // The child's outer leading edge is its top edge minus its top margin.
                    int childEnd = child.getTop() - cParams.topMargin;
                    Rect headerMargins = DimensionCalculator.getMargins( header );
                    // The child stays under the header while its outer top is at or above the
                    // header's bottom plus both vertical header margins. For example, header
                    // bottom 100 with margins 8 and 8 gives a limit of 116. A child at top 120
                    // with topMargin 4 yields 116, which still counts as covered, while top 121
                    // yields 117 and is returned.
                    childInHeader = childEnd <= header.getBottom() + headerMargins.bottom + headerMargins.top;
                }
                else
                {
                    int childEnd = child.getLeft() - cParams.leftMargin;
                    Rect headerMargins = DimensionCalculator.getMargins( header );
                    childInHeader = childEnd <= header.getRight() + headerMargins.right + headerMargins.left;
                }
            }

            // Children of a different header, and children without a position, are returned at
            // once.
            if ( !childInHeader )
            {
                return child;
            }
        }
        // Null is returned when there are no children or when every child is covered by this
        // header.
        return null;
    }


    /**
     * The padding matters only when children are clipped to it. Otherwise content can draw into
     * the padding, so 0 is returned.
     */
    static int getTopPadding( RecyclerView parent )
    {
        return isClippingChildren( parent ) ? parent.getPaddingTop() : 0;
    }


    static int getLeftPadding( RecyclerView parent )
    {
        return isClippingChildren( parent ) ? parent.getPaddingLeft() : 0;
    }

    private static boolean isClippingChildren( RecyclerView recyclerView )
    {
        RecyclerView.LayoutManager layoutMgr = recyclerView.getLayoutManager();
        return layoutMgr.getClipToPadding();
    }

}
