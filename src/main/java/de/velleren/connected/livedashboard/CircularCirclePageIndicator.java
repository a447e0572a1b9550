package de.velleren.connected.livedashboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Page dots for pagers that run in a circle: the dot follows the page index modulo the page count.
 */
public class CircularCirclePageIndicator extends CirclePageIndicator {
    public CircularCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageSelected(int position) {
        int count = getCount();
        // With no pages the position passes unchanged, avoiding a division by zero. With 3 pages,
        // position 7 shows dot 1.
        super.onPageSelected(count == 0 ? position : position % count);
    }
}
