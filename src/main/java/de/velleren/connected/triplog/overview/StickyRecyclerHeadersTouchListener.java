/*
 * Watches touches on the list and hit-tests them against the rectangles the sticky decorations
 * drew. A down and up over a header that lie less than 10 px apart toggle expansion on the
 * decoration that was hit. headerTouched, lastDownPoint and touchedDecoration carry state from one
 * event to the next. If a down event is intercepted, RecyclerView sends the rest of that gesture
 * to onTouchEvent. Otherwise the up event comes back through onInterceptTouchEvent, so each path
 * has its own toggle check.
 */
package de.velleren.connected.triplog.overview;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;
    private final RecyclerView recyclerView;
    /**
     * Searched in array order; the first decoration with a hit wins.
     */
    private final StickyHeaderDecoration[] decorations;
    /**
     * When set, a down on a header is intercepted.
     */
    OnHeaderClickListener headerClickListener;
    private boolean headerTouched;

    /**
     * Recorded on each down over a header and kept for the following up event.
     */
    private Point lastDownPoint;
    /**
     * Written as a side effect of getHeaderPosition; toggling acts on this decoration.
     */
    private StickyHeaderDecoration touchedDecoration;

    class SingleTapDetector
            extends GestureDetector.SimpleOnGestureListener

    {
        private StickyRecyclerHeadersTouchListener touchListener;

        private SingleTapDetector() {
            touchListener = StickyRecyclerHeadersTouchListener.this;
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent event) {
            return true;
        }


    }

    public StickyRecyclerHeadersTouchListener(RecyclerView recyclerView, StickyHeaderDecoration[] decors) {
        gestureDetector = new GestureDetector(recyclerView.getContext(), new SingleTapDetector());
        this.recyclerView = recyclerView;
        this.decorations = decors;
    }

    /**
     * Euclidean distance; for example (0,0) to (3,4) gives 5, which counts as a tap because it is
     * under 10.
     */
    private static double distance(Point a, Point b){
        double dx = a.x - b.x;
        double dy = a.y - b.y;

        return Math.sqrt(dx*dx + dy*dy) ;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        int pos = getHeaderPosition(e);
        // Recomputed for every event, so moving off the header clears it.
        headerTouched = pos != -1;
        if (headerTouched && e.getAction() == MotionEvent.ACTION_DOWN) {
            lastDownPoint = new Point((int) e.getX(), (int) e.getY());
        }
        if (headerTouched && e.getAction() == MotionEvent.ACTION_UP && lastDownPoint != null) {
            int dx = (int) e.getX();
            int dy = (int) e.getY();
            Point lastUpPoint = new Point(dx,dy);
            double distance = distance(lastDownPoint, lastUpPoint);
            if(Math.abs(distance)<10){
                touchedDecoration.toggleExpanded();
            }
        }
        // Claims only a down event over a header, and only while a click listener is set.
        return headerClickListener != null && headerTouched && e.getAction() == MotionEvent.ACTION_DOWN;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // The up point must also lie on a header, and headerTouched must still be set from the
        // intercept path.
        boolean wasHeaderTouched = getHeaderPosition(e) != -1;
        if (wasHeaderTouched && headerTouched && e.getAction() == MotionEvent.ACTION_UP && lastDownPoint != null) {
            Point lastUpPoint = new Point((int) e.getX(), (int) e.getY());
            double distance = distance(lastDownPoint, lastUpPoint);
            if(Math.abs(distance)<10){
                touchedDecoration.toggleExpanded();
            }
        }
    }

    /**
     * Returns -1 when no decoration has a rectangle under the point, including for an empty array.
     */
    private int getHeaderPosition(MotionEvent e) {
        int pos = -1;
        for (StickyHeaderDecoration decoration : decorations) {
            pos = decoration.findHeaderIndexAt((int)e.getX(),(int)e.getY());
            if (pos != -1) {
                touchedDecoration = decoration;
                break;
            }
        }
        return pos;
    }

    public final void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.headerClickListener = listener;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(View header, int position, long headerId);
    }
}
