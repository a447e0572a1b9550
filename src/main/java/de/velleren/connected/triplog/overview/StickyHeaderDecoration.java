/*
 * Draws a copy of the current month or day header row (item type 2), or footer row (type 3),
 * pinned over the top of the list while it scrolls. When the next matching row comes near, the
 * drawn copy is pushed up. Each draw stores the drawn rectangle under stickyPosition, so a touch
 * listener can hit-test it with findHeaderIndexAt. toggleExpanded then expands or collapses the
 * tile at that same stickyPosition. This means it always acts on the header found by the most
 * recent draw. Header views are built off-screen, cached by adapter position, and the cache is
 * dropped whenever the item count changes.
 */
package de.velleren.connected.triplog.overview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bosch.CDLSDK.model.triplog.TriplogTile;
import com.bosch.CDLSDK.model.triplog.TriplogTileDay;
import com.bosch.CDLSDK.model.triplog.TriplogTileMonth;

import de.velleren.connected.R;
import de.velleren.connected.triplog.overview.viewholders.HeaderViewHolder;

import java.util.List;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final TriplogOverviewAdapter adapter;
    /**
     * Header mode matches type 2 rows and spaces by headerSize; footer mode matches type 3 rows
     * and shifts by offset.
     */
    private final boolean isHeader;
    /**
     * Exactly one of offset and headerSize holds the velleren_5BU dimension; the other is 0.
     */
    private final int offset;
    private final int headerSize;
    /**
     * Adapter position of the row returned by the last getHeaderView call, or -1 if none was
     * found; keys both headerRects and the tile toggleExpanded acts on.
     */
    private int stickyPosition;
    /**
     * Starts at 0, so the first draw with items always resets the (still empty) view cache.
     */
    private int cachedItemCount;

    private final LongSparseArray<View> headerViews = new LongSparseArray<>();
    /**
     * Holds at most one rectangle, since onDrawOver adds one entry per frame after clearing.
     */
    private final SparseArray<Rect> headerRects = new SparseArray<>();

    private final boolean attached = true;

    public StickyHeaderDecoration(TriplogOverviewAdapter adapter) {
        this(adapter, true);
    }

    public StickyHeaderDecoration(TriplogOverviewAdapter adapter, boolean isHeader) {
        this.adapter = adapter;
        this.isHeader = isHeader;
        if(this.isHeader) {
            offset = 0;
            headerSize = adapter.getContext().getResources().getDimensionPixelSize(R.dimen.velleren_5BU);
        }
        else{
            headerSize = 0;
            offset = adapter.getContext().getResources().getDimensionPixelSize(R.dimen.velleren_5BU);
        }
    }

    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Cleared every frame so a header that is no longer drawn cannot still be hit by a touch.
        headerRects.clear();
        // Expanding or collapsing a month or day shifts the positions the views are cached by.
        if (adapter.getItemCount() != cachedItemCount) {
            headerViews.clear();
            cachedItemCount = adapter.getItemCount();
        }

        //Don't attempt to draw a sticky header if there are no items
        if (parent.getChildCount() <= 0 || adapter.getItemCount() <= 0) {
            return;
        }

        //The view that is currently at the top
        View topView = parent.getChildAt(0);

        // During layout changes this can be -1; findHeaderPosition then returns -1 and
        // getHeaderView returns null, so nothing is drawn.
        int topChildPosition = parent.getChildAdapterPosition(topView);
        // item view type 2 marks header rows, 3 footer rows
        View currentHeader = getHeaderView(parent, topChildPosition, isHeader ? 2 : 3);

        //Determine the position of the next header
        if (topChildPosition > 1 && isHeader
                && topView.getTop() <= (topChildPosition > 1 ? headerSize : 0)
                && topView.getTop() > 0) {
            currentHeader = getHeaderView(parent, topChildPosition - 1, isHeader ? 2 : 3);
        }

        // Footer mode uses the footer belonging to the first child, after the top one, whose top
        // has moved above offset.
        if (!isHeader) {
            View child;
            for (int i = 1; i < parent.getChildCount(); i++) {
                child = parent.getChildAt(i);
                if (child == null) {
                    break;
                }
                if (child.getTop() < offset) {
                    currentHeader = getHeaderView(parent, parent.getChildAdapterPosition(child), isHeader ?
                            2 : 3);
                    break;
                }
            }
        }

        if (currentHeader != null) {
            // Clamped to 0; with the top row at left 0 and a 300 px header this is max(-300, 0) =
            // 0.
            int left = Math.max(topView.getLeft() - currentHeader.getWidth(), 0);
            int headerPos = findHeaderPosition(topChildPosition, isHeader ?
                    2 : 3);
            // In header mode with a 60 px header at position 3 and headerSize 40 this is 60 - 40 +
            // 0 = 20; in footer mode headerSize is 0, so it is height + offset.
            int nextY = currentHeader.getHeight() - (headerPos > 1 ? headerSize : 0) + offset;
            // This local offset shadows the field, which is why the field is written as
            // this.offset below.
            int offset = headerPos > 1 ? headerSize : 0;
            int translationY = 0;

            //Determine the next views position
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position;
                if ((position = parent.getChildAdapterPosition(child)) >= 0) {
                    int type = adapter.getItemType(position);
                    boolean matchesHeader;
                    if (isHeader) {
                        matchesHeader = type == 2;
                    } else {
                        // In footer mode both header and footer rows push the pinned footer.
                        matchesHeader = type == 2
                                || type == 3;
                    }

                    int nextOffset = 0;
                    // Footer rows only count once they are below the footer band.
                    if (!isHeader && type == 3) {
                        nextOffset = this.offset;
                    }

                    if (child.getTop() >= nextOffset) {
                        if (matchesHeader && child.getTop() <= nextY) {
                            translationY = (child.getTop()) - nextY - offset;
                        } else if (matchesHeader && child.getTop() <= nextY + offset) {
                            translationY = -offset;
                        }
                        break;
                    }
                } else {
                    break;
                }
            }

            // The header never sits above this.offset before the push translation is added.
            int top = Math.max(topView.getTop(), this.offset) + translationY;
            // Saving and restoring keeps the translation from leaking into later drawing on the
            // same canvas.
            c.save();
            c.translate(left, top);
            currentHeader.draw(c);
            c.restore();

            // Stored in the same coordinates it was drawn in, so touch coordinates can be tested
            // against it directly.
            headerRects.put(stickyPosition, new Rect(left, top, left + currentHeader.getWidth(), top + currentHeader.getHeight()));
        }
    }

    //Find the index of a header given a position in the view
    public final int findHeaderIndexAt(int x, int y) {
        // Returns the adapter position stored as the key of the first rectangle containing the
        // point, or -1 before any draw or when nothing was drawn.
        for (int i = 0; i < headerRects.size(); i++) {
            if (headerRects.get(headerRects.keyAt(i)).contains(x, y)) {
                return headerRects.keyAt(i);
            }
        }
        return -1;
    }

    /**
     * Depends on stickyPosition from the last draw. Expanding inserts the day's trips or the
     * month's days into tiles at index getPositionInAdapter(). Collapsing removes getSize() tiles
     * from that position. Because the item count changes either way, the next draw discards the
     * cached header views.
     */
    public final void toggleExpanded() {
        if(adapter instanceof TriplogOverviewAdapter) {
            if(adapter.getItem(stickyPosition) instanceof TriplogTileDay) {
                TriplogTileDay tripDay = (TriplogTileDay) adapter.getItem(stickyPosition);
                if(!tripDay.isExpanded()) {
                    TriplogOverviewAdapter overviewAdapter = (TriplogOverviewAdapter) adapter;
                    List<TriplogTile> trips = tripDay.getTrips();
                    int positionInAdapter = tripDay.getPositionInAdapter();
                    overviewAdapter.tiles.addAll(positionInAdapter - 1 + 1, trips);
                    overviewAdapter.notifyDataSetChanged();
                    // Marked expanded only after its children are in the list.
                    tripDay.setExpanded(true);
                }
                else {
                    ((TriplogOverviewAdapter)adapter).removeTiles(tripDay.getSize(), tripDay.getPositionInAdapter());
                    tripDay.forceClose();
                }
            }
            else {
                TriplogTileMonth tripMonth = (TriplogTileMonth) adapter.getItem(stickyPosition);
                if (!tripMonth.isExpanded()) {
                    TriplogOverviewAdapter overviewAdapter = (TriplogOverviewAdapter) adapter;
                    List<TriplogTile> days = tripMonth.getDays();
                    int positionInAdapter = tripMonth.getPositionInAdapter();
                    overviewAdapter.tiles.addAll(positionInAdapter - 1 + 1, days);
                    overviewAdapter.notifyDataSetChanged();
                    tripMonth.setExpanded(true);
                } else {
                    ((TriplogOverviewAdapter) adapter).removeTiles(tripMonth.getSize(), tripMonth.getPositionInAdapter());
                    tripMonth.forceClose();
                }
            }
            ((TriplogOverviewAdapter) adapter).notifyDataSetChanged();
            ((TriplogOverviewAdapter)adapter).recyclerView.scrollToPosition(stickyPosition);
        }
    }

    //Retrieves the view for the position and adds it to our cache
    private View getHeaderView(RecyclerView parent, int position, int type) {
        int previousStickyPosition = stickyPosition;
        // Updated even when this method returns null, so later frames and toggleExpanded see the
        // newest result.
        stickyPosition = findHeaderPosition(position, type);

        // neither the first nor the last item is shown sticky; a footer only below its header
        if(stickyPosition < adapter.getItemCount()-1 && stickyPosition > 0 && (isHeader || stickyPosition > findHeaderPosition(position, 2))) {

            // The selected state is only refreshed when the sticky row changes or a new view is
            // created.
            boolean updateView = stickyPosition != previousStickyPosition;

            // Views are cached per position and cleared when the item count changes, so a cached
            // view keeps its bound content until a row is expanded or collapsed.
            View header = stickyPosition >= 0 ? headerViews.get(stickyPosition) : null;
            if (header == null) {
                //Create a new header view
                HeaderViewHolder holder = adapter.onCreateHeaderViewHolder(parent, isHeader);
                adapter.onBindHeaderViewHolder(holder, stickyPosition, isHeader);
                header = holder.itemView;

                //Views inflated without a parent have no LayoutParams
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                // Width is forced to the list width minus padding; height is unspecified, so the
                // header keeps its natural height.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
                int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
                int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
                header.measure(childWidth, childHeight);
                // Laid out at 0,0 because it is never attached; onDrawOver positions it with a
                // canvas translation.
                header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
                headerViews.put(stickyPosition, header);
                updateView = true;
            }

            if(updateView) {
                // post new header state
                header.setSelected(adapter.getItem(stickyPosition).isExpanded());
            }
            return header;
        }
        return null;
    }

    //Given the current child at a position in the adapter and the expected type
    //of the sticky header, return a position that we should attempt to find a sticky ID for.
    private int findHeaderPosition(int childAdapterPosition, int type) {
        //Search upwards until we find the latest sticky can be used for this header
        for (int i = Math.min(childAdapterPosition, adapter.getItemCount() - 1); i >= 0; i--) {
            if (adapter.getItemType(i) == type) {
                return i;
            }
        }
        return -1;
    }
}
