/*
 * Draws sticky section headers over a linear RecyclerView of VehicleHealthAdapter items and
 * reserves space for them. getItemOffsets moves each item at a header position down (or right) by
 * its header's size plus insets. onDrawOver then paints the header into that gap, or pins it at
 * the padded start of the list for the child touching the list start. When the next header comes
 * close, the pinned header's top or left is moved back so it gets pushed out. Both the decoration
 * and its HeaderPositionCalculator use one HeaderViewCache, so offsets and drawing work from the
 * same header views.
 */
package de.velleren.connected.mycar.overview.stickyheaders;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import de.velleren.connected.mycar.overview.VehicleHealthAdapter;

/**
 * The sticky header item decoration with different HeaderPositionCalculators, for Linear orientation
 */
public class StickyOverviewHeadersDecoration extends RecyclerView.ItemDecoration {
    private final VehicleHealthAdapter adapter;
    private final HeaderRenderer headerRenderer;
    private final HeaderViewCache headerViewCache;
    private final LinearLayoutOrientationProvider orientationProvider;
    private final DimensionCalculator dimensionCalculator;
    private final HeaderPositionCalculator headerPositionCalculator;

    /**
     * Holds the rectangle drawn for each adapter position in the latest onDrawOver pass. It is
     * cleared at the start of every pass, so it never keeps rects from an earlier frame.
     */
    private final SparseArray<Rect> headerRects = new SparseArray<>();

    private StickyOverviewHeadersDecoration(VehicleHealthAdapter adapter,
                                            LinearLayoutOrientationProvider orientationProvider,
                                            DimensionCalculator dimensionCalculator) {
        this(adapter, orientationProvider, dimensionCalculator, new HeaderRenderer(orientationProvider),
                new HeaderViewCache(adapter, orientationProvider));
    }

    /**
     * Builds the position calculator around the same HeaderViewCache instance this decoration
     * keeps, so the header views measured there are the ones drawn here.
     */
    private StickyOverviewHeadersDecoration(VehicleHealthAdapter adapter,
                                            LinearLayoutOrientationProvider orientationProvider,
                                            DimensionCalculator dimensionCalculator,
                                            HeaderRenderer headerRenderer,
                                            HeaderViewCache headerViewCache) {
        this(adapter, headerRenderer, orientationProvider, dimensionCalculator, headerViewCache,
                new HeaderPositionCalculator(adapter, headerViewCache, orientationProvider, dimensionCalculator));
    }

    private StickyOverviewHeadersDecoration(VehicleHealthAdapter adapter,
                                            HeaderRenderer headerRenderer,
                                            LinearLayoutOrientationProvider orientationProvider,
                                            DimensionCalculator dimensionCalculator,
                                            HeaderViewCache headerViewCache,
                                            HeaderPositionCalculator headerPositionCalculator) {
        this.adapter = adapter;
        this.headerViewCache = headerViewCache;
        this.orientationProvider = orientationProvider;
        this.headerRenderer = headerRenderer;
        this.dimensionCalculator = dimensionCalculator;
        this.headerPositionCalculator = headerPositionCalculator;
    }

    /**
     * This is the only public constructor. It starts the chain with a new
     * LinearLayoutOrientationProvider and DimensionCalculator, which every later collaborator then
     * shares.
     */
    public StickyOverviewHeadersDecoration(VehicleHealthAdapter adapter) {
        this(adapter, new LinearLayoutOrientationProvider(), new DimensionCalculator());
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                     RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position;
        // Children for which getChildAdapterPosition gives -1 get no extra offset.
        if ((position = parent.getChildAdapterPosition(view)) == -1) {
            return;
        }

        // Only items at a header position get extra space. Example, vertical: a 48px header with
        // insets top 8 and bottom 4 gives outRect.top = 48 + 8 + 4 = 60, so the item starts 60px
        // lower and onDrawOver can paint the header into that gap.
        if (headerPositionCalculator.isHeaderPosition(position)) {
            View headerView = headerViewCache.getHeaderView(parent, position);
            int orientation = orientationProvider.getOrientation(parent);
            Rect margins = DimensionCalculator.getInsets(headerView);

            if (orientation == LinearLayoutManager.VERTICAL)
                outRect.top = headerView.getHeight() + margins.top + margins.bottom;
            else
                outRect.left = headerView.getWidth() + margins.left + margins.right;
        }
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // The map is reset before the empty-list check, so a list that has become empty keeps no
        // stale rects.
        headerRects.clear();

        int position;
        boolean hasCachedNewHeaderPosition;
        Rect headerRect;
        View header;
        View overlappingHeader;
        int offset;
        int bounds;
        Rect headerMargins;
        int boundsHeader;

        // Don't need to handle empty lists
        if (parent.getChildCount() <= 0 || adapter.getItemCount() <= 0) {
            return;
        }

        // Every attached child is checked, and children without an adapter position (-1) are
        // skipped.
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);

            if ((position = parent.getChildAdapterPosition(child)) != -1) {
                int childStart;
                int childMargin;
                if (orientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                    childStart = child.getTop();
                    childMargin = DimensionCalculator.getInsets(child).top;
                } else {
                    childStart = child.getLeft();
                    childMargin = DimensionCalculator.getInsets(child).left;
                }
                // the child has reached the start of the list and belongs to a header group
                hasCachedNewHeaderPosition = childStart <= childMargin && adapter.getHeaderId(position) >= 0L;

                // A header is drawn in two cases. Either the child sits at a header position, or
                // it touches the list start and its adapter header id is 0 or more. In both cases
                // the view the cache returns for that position is drawn.
                if (hasCachedNewHeaderPosition || headerPositionCalculator.isHeaderPosition(position)) {
                    header = headerViewCache.getHeaderView(parent, position);
                    int orientation = orientationProvider.getOrientation(parent);
                    headerMargins = DimensionCalculator.getInsets(header);

                    // In vertical lists the header's top is the child's top minus the header
                    // height and bottom inset, clamped to the top padding plus the top inset.
                    // Example: child top 20, header 48, insets 8/4 and padding 0 give offset 20 -
                    // 48 - 4 = -32 and bounds max(-32, 8) = 8, so the header is pinned at y 8.
                    // With child top 200 it sits at 148, just above the child.
                    if (orientation == LinearLayoutManager.VERTICAL) {
                        offset = child.getTop() - header.getHeight() - headerMargins.bottom;
                        bounds = Math.max(offset,
                                HeaderPositionCalculator.getTopPadding(parent) + headerMargins.top);
                        headerRect = new Rect(child.getLeft() + headerMargins.left, bounds,
                                header.getWidth() + child.getLeft() + headerMargins.left, header.getHeight() + bounds);
                    } else {
                        // Horizontal placement does the same along x, while the top simply follows
                        // the child's top plus the header's top inset.
                        offset = child.getTop() + headerMargins.top;
                        bounds = Math.max(child.getLeft() - header.getWidth() - headerMargins.right,
                                HeaderPositionCalculator.getLeftPadding(parent) + headerMargins.left);
                        headerRect = new Rect(bounds, offset, header.getWidth() + bounds,
                                header.getHeight() + offset);
                    }

                    // Only a pinned header can be pushed. The child that findHeaderOverlapChild
                    // returns for this header is checked. If its adapter position is above 0 and
                    // is a header position, that next header's view and insets are used to test
                    // whether its drawn start would fall inside the space this header takes.
                    if (hasCachedNewHeaderPosition) {
                        overlappingHeader = headerPositionCalculator
                                .findHeaderOverlapChild(parent, header);
                        boundsHeader = parent.getChildAdapterPosition(overlappingHeader);
                        boolean needToShift;

                        if (boundsHeader != -1 && boundsHeader > 0 && headerPositionCalculator.
                                isHeaderPosition(boundsHeader)) {

                            View otherHeader = headerViewCache.getHeaderView(parent, boundsHeader);
                            Rect previousHeaderMargins = DimensionCalculator.getInsets(otherHeader);
                            if (orientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                                needToShift = overlappingHeader.getTop()
                                        - previousHeaderMargins.bottom
                                        - otherHeader.getHeight() - previousHeaderMargins.top <
                                        parent.getPaddingTop() + header.getBottom() + headerMargins.top
                                                + headerMargins.bottom;
                            } else {
                                needToShift = overlappingHeader.getLeft()
                                        - previousHeaderMargins.right
                                        - otherHeader.getWidth() - previousHeaderMargins.left <
                                        parent.getPaddingLeft() + header.getRight() + headerMargins.left
                                                + headerMargins.right;
                            }
                        } else {
                            needToShift = false;
                        }

                        if (needToShift) {
                            overlappingHeader = headerPositionCalculator
                                    .findHeaderOverlapChild(parent, header);
                            boundsHeader = parent.getChildAdapterPosition(overlappingHeader);
                            View otherHeader = headerViewCache.getHeaderView(parent, boundsHeader);
                            int orientation1 = orientationProvider.getOrientation(parent);
                            Rect previousHeaderMargins = DimensionCalculator.getInsets(otherHeader);

                            // In the vertical case, offset is the padding plus this header's
                            // insets, and bounds is the room left above the next header. Example:
                            // padding 0 and insets 8/4 give offset 12. Next child top 90, next
                            // header 48 with insets 4/8, and this header 48 give 90 - 48 - 4 - 8 -
                            // 48 - 12 = -30. That is below 12, so the top moves from 8 to -22 and
                            // the header slides partly out.
                            if (orientation1 == LinearLayoutManager.VERTICAL) {
                                offset = HeaderPositionCalculator.getTopPadding(parent) +
                                        headerMargins.top + headerMargins.bottom;
                                bounds = overlappingHeader.getTop() - otherHeader.getHeight()
                                        - previousHeaderMargins.bottom - previousHeaderMargins.top
                                        - header.getHeight() - offset;
                                // Only top (or left) is changed, never bottom (or right). Drawing
                                // uses just left and top through translate, so the header keeps
                                // its size.
                                if (bounds < offset) {
                                    headerRect.top += bounds;
                                }
                            } else {
                                offset = HeaderPositionCalculator.getLeftPadding(parent) +
                                        headerMargins.left + headerMargins.right;
                                bounds = overlappingHeader.getLeft()
                                        - otherHeader.getWidth() - previousHeaderMargins.right
                                        - previousHeaderMargins.left
                                        - header.getWidth()
                                        - offset;
                                if (bounds < offset) {
                                    headerRect.left += bounds;
                                }
                            }
                        }
                    }

                    // save and restore keep this header's clip and translation from carrying over
                    // to the next header drawn on the same canvas.
                    canvas.save();
                    // keep the header inside the padded area of the list
                    if (parent.getLayoutManager().getClipToPadding()) {
                        Rect clipMargins = DimensionCalculator.getInsets(header);
                        // In vertical lists the right clip edge is also pulled in by the header's
                        // right inset. In horizontal lists the bottom edge is pulled in by its
                        // bottom inset.
                        canvas.clipRect(orientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL
                                ? new Rect(parent.getPaddingLeft(), parent.getPaddingTop(),
                                parent.getWidth() - parent.getPaddingRight() - clipMargins.right,
                                parent.getHeight() - parent.getPaddingBottom())
                                : new Rect(parent.getPaddingLeft(), parent.getPaddingTop(),
                                parent.getWidth() - parent.getPaddingRight(),
                                parent.getHeight() - parent.getPaddingBottom() - clipMargins.bottom));
                    }
                    // The header view draws in its own coordinates, so the canvas origin is moved
                    // to the rect's top-left corner first.
                    canvas.translate(headerRect.left, headerRect.top);
                    header.draw(canvas);
                    canvas.restore();
                    headerRects.put(position, headerRect);
                }
            }
        }
    }
}
