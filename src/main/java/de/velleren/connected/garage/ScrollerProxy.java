/*
 * Scroller interface that PhotoViewAttacher drives for a fling: start it, step it each frame, read
 * its position and stop it.
 */
package de.velleren.connected.garage;

import android.content.Context;

/**
 * The scroller calls PhotoViewAttacher makes while a fling runs.
 */
public abstract class ScrollerProxy {

    /**
     * Returns a new IcsScroller on every call.
     */
    public static ScrollerProxy getScroller(Context context) {
        return new IcsScroller(context);
    }

    public abstract boolean computeScrollOffset();

    /**
     * The final position is kept within minX..maxX and minY..maxY.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY);

    public abstract void forceFinished();

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
