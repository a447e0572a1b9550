/*
 * Adds pinch zoom on top of the Eclair detector. Every event goes first to a ScaleGestureDetector,
 * whose listener forwards each finite scale factor and focus point to the attacher, and then to
 * the drag and fling handling.
 */
package de.velleren.connected.garage.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
public class FroyoGestureDetector extends EclairGestureDetector {

    private ScaleGestureDetector scaleDetector;

    public FroyoGestureDetector(Context context) {
        super(context);
        // The listener reads attacher through self only when a scale happens, so setAttacher may
        // run after construction.
        final FroyoGestureDetector self = this;
        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // A NaN or infinite factor is not forwarded, and onScale returns false for that
                // step.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                self.attacher.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the scale detector go on to report onScale for this gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        };
        this.scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    @Override
    public final boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees the event first, and its result does not change the value
        // returned by the parent.
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
