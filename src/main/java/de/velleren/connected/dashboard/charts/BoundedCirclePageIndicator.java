package de.velleren.connected.dashboard.charts;

import android.content.Context;
import android.util.AttributeSet;

import de.velleren.connected.livedashboard.CirclePageIndicator;

/**
 * Page dots for the dashboard chart pager; the current dot stays within the pages the adapter has.
 */
public class BoundedCirclePageIndicator extends CirclePageIndicator {
    public BoundedCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dot inside 0 to count - 1: with 3 pages, 5 becomes 2 and -1 becomes 0; with no
        // pages, any position becomes 0.
        super.onPageSelected(Math.max(0, Math.min(position, getCount() - 1)));
    }
}
