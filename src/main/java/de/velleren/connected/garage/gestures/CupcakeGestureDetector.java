/*
 * Turns single-pointer touch events into drag and fling calls on the attached PhotoViewAttacher.
 * ACTION_DOWN records the start point and obtains a VelocityTracker. Moves count as a drag only
 * once they cover the touch slop, and from then on each move reports its delta from the last
 * reported point. ACTION_UP reports a fling when the tracked speed reaches the system minimum, and
 * both UP and CANCEL recycle the tracker. setAttacher must run before any drag or fling, since
 * attacher is used without a check; subclasses override getEventX and getEventY to choose which
 * pointer is read.
 */
package de.velleren.connected.garage.gestures;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import de.velleren.connected.garage.PhotoViewAttacher;

/**
 * Does a whole lot of gesture detecting.
 */
public class CupcakeGestureDetector implements GestureDetector {

    protected PhotoViewAttacher attacher;
    private VelocityTracker velocityTracker;
    private boolean isDragging;
    /**
     * Last point reported to the attacher, or the down point before a drag starts. It is
     * package-visible so the Eclair subclass can move it when the active pointer changes.
     */
    float lastY;
    float lastX;
    private float touchSlop;
    private float minFlingVelocity;

    public CupcakeGestureDetector(Context context) {
        // Touch slop is in pixels and the fling minimum in pixels per second, both scaled for
        // screen density and read once here.
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public final void setAttacher(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    float getEventX(MotionEvent event) {
        return event.getX();
    }

    float getEventY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean isScaling() {
        // Single-touch detection never scales; FroyoGestureDetector overrides this.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared unmasked, so pointer-down and pointer-up actions match no case
        // here and only reach the final return.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                } else {
                    Log.i("CupcakeGestureDetector", "Velocity tracker is null");
                }
                lastX = getEventX(event);
                lastY = getEventY(event);
                // Reset so every new gesture must cross the slop again.
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float eventX = getEventX(event);
                final float eventY = getEventY(event);
                final float dx = eventX - lastX;
                final float dy = eventY - lastY;

                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                if (isDragging) {
                    attacher.onDrag(dx, dy);
                    lastX = eventX;
                    lastY = eventY;

                    // Add VelocityTracker#addMovement
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP:
                // A fling is only considered after a drag, and only when a tracker was obtained.
                if (isDragging) {
                    if (velocityTracker != null){
                        lastX = getEventX(event);
                        lastY = getEventY(event);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(event);
                        // 1000 makes the computed velocities pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        // If the velocity is greater than minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // The faster axis decides, so vX 30 and vY -900 against a minimum of
                            // 100 still fling, calling onFling(-30, 900) with both signs flipped.
                            attacher.onFling(-vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    // Recycled on every up, dragged or not, and set to null so a later event
                    // cannot reach a returned tracker.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }

        // Returns true for every action, including those with no case.
        return true;
    }
}
