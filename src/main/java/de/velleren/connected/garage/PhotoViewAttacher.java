/*
 * Touch events on the image view go to a scale/drag detector and a tap detector, which call back
 * into onDrag, onScale and onFling. Each callback changes suppMatrix, then applyMatrix clamps the
 * image to the view and pushes baseMatrix times suppMatrix to the view. update rebuilds baseMatrix
 * from the view and drawable sizes and is called on a size change or a new scale type. A fling
 * runs as a FlingRunnable reposted on the view each animation frame until its scroller finishes.
 */
package de.velleren.connected.garage;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import de.velleren.connected.garage.gestures.FroyoGestureDetector;
import de.velleren.connected.garage.gestures.OnGestureListener;
import de.velleren.connected.garage.gestures.VersionedGestureDetector;

/**
 * Lets the user zoom (pinch, double tap) and move (drag, fling) the drawable of an ImageView. The
 * view is switched to a MATRIX scale type; the base matrix fits the drawable as the chosen scale
 * type would, and the user's zoom and offset are kept in a second matrix, so the scale reported by
 * getScale is 1 for the unzoomed image.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener, View.OnLayoutChangeListener {

    /** Called whenever the shown part of the image changes. */
    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    /**
     * Bounds on getScale, which is relative to the fitted image. setScale ignores targets outside
     * them. onScale checks before scaling, so a single pinch step can pass a bound, for example
     * 2.9 times 1.2 gives 3.48.
     */
    public float minimumScale = 1f;
    public float mediumScale = 1.75f;
    public float maximumScale = 3f;

    private final ImageView imageView;
    private final FroyoGestureDetector scaleDragDetector;
    private final android.view.GestureDetector tapDetector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch buffer filled by getScale on every call instead of allocating a new array.
     */
    private final float[] values = new float[9];
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private OnMatrixChangedListener matrixChangeListener;
    private View.OnClickListener singleTapListener;
    /**
     * The fling in progress, if any; the next ACTION_DOWN cancels it and clears this field.
     */
    private FlingRunnable fling;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // MATRIX is needed for setImageMatrix to take effect. The fit the caller wants is kept in
        // the scaleType field and applied by update.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDragDetector = VersionedGestureDetector.createDetector(imageView.getContext(), this);
        // The listener given here does nothing; taps are handled only by the double-tap listener
        // set on the next line.
        tapDetector = new android.view.GestureDetector(imageView.getContext(), new android.view.GestureDetector.SimpleOnGestureListener());
        tapDetector.setOnDoubleTapListener(new DefaultOnDoubleTapListener(this));
    }

    /**
     * Drops the user's zoom and offset, because update resets suppMatrix.
     */
    public final void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        update();
    }

    public final void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        this.matrixChangeListener = listener;
    }

    public final void setOnSingleTapListener(View.OnClickListener listener) {
        this.singleTapListener = listener;
    }

    final void notifySingleTap() {
        if (singleTapListener != null) {
            singleTapListener.onClick(imageView);
        }
    }

    /**
     * Reads only suppMatrix, so the base fit is excluded. The root of scaleX squared plus skewY
     * squared gives the scale even if the matrix were rotated; scaleX 2 and skewY 0 give 2.
     */
    public final float getScale() {
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public final void setScale(float scale, float focalX, float focalY) {
        if (scale < minimumScale || scale > maximumScale) {
            return;
        }
        // The factor is relative to the current zoom. Going from 1.5 to 3 posts a scale of 2
        // around the focal point.
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focalX, focalY);
        applyMatrix();
    }

    /** The rectangle the drawable covers on screen, or null without a drawable. */
    public final RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // Returns the shared displayRect, overwritten by the next call, so a caller that keeps it
        // must copy it.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    public final Matrix getDrawMatrix() {
        // Base first, then supp, so the user's zoom and offset act in view coordinates on top of
        // the fit.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /** Fits the drawable again and drops the user's zoom and offset. */
    public final void update() {
        Drawable d = imageView.getDrawable();
        float viewW = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewH = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // With an unmeasured view or a drawable of no intrinsic size, baseMatrix stays identity.
        if (d != null && viewW > 0 && viewH > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float w = d.getIntrinsicWidth();
            float h = d.getIntrinsicHeight();
            // CENTER_CROP takes the larger factor to fill the view; every other type takes the
            // smaller to fit inside. A 1000x500 view and a 2000x2000 drawable give 0.25, a 500x500
            // image offset by 250,0. CENTER_CROP gives 0.5, a 1000x1000 image offset by 0,-250.
            float scale = scaleType == ImageView.ScaleType.CENTER_CROP
                    ? Math.max(viewW / w, viewH / h) : Math.min(viewW / w, viewH / h);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewW - w * scale) / 2f, (viewH - h * scale) / 2f);
        }
        applyMatrix();
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of width or height refits. A view that merely moves keeps the user's zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to other handlers while the view is disabled or empty.
        if (!v.isEnabled() || imageView.getDrawable() == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && fling != null) {
            fling.cancel();
            fling = null;
        }
        // tapDetector stands on the left of the OR, so it sees every event even when the
        // scale/drag detector handled it.
        boolean handled = scaleDragDetector.onTouchEvent(event);
        return tapDetector.onTouchEvent(event) || handled;
    }

    @Override
    public final void onDrag(float dx, float dy) {
        // Dragging is ignored during a pinch, so two fingers do not also pan the image.
        if (scaleDragDetector.isScaling()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    @Override
    public final void onFling(float velocityX, float velocityY) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        // Scroll positions are the negated image edges. With rect.left at -200, a rect width of
        // 1500 and a view width of 1000, the fling starts at 200 and may run from 0 to 500.
        fling = new FlingRunnable(ScrollerProxy.getScroller(imageView.getContext()));
        int viewW = imageView.getWidth();
        int viewH = imageView.getHeight();
        int startX = Math.round(-rect.left);
        int startY = Math.round(-rect.top);
        int maxX = Math.max(0, Math.round(rect.width() - viewW));
        int maxY = Math.max(0, Math.round(rect.height() - viewH));
        fling.start(startX, startY, Math.round(velocityX), Math.round(velocityY), maxX, maxY);
        imageView.post(fling);
    }

    @Override
    public final void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Zooming in is allowed only below maximumScale, and zooming out only above minimumScale.
        if ((scale < maximumScale || scaleFactor < 1f) && (scale > minimumScale || scaleFactor > 1f)) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            applyMatrix();
        }
    }

    /** Keeps the image from leaving the view, then shows it and tells the listener. */
    private void applyMatrix() {
        // When the image is narrower than the view it is centred; otherwise a gap at either edge
        // is closed. With a view width of 1000 and rect.left 100 at width 1500, dx is -100. The
        // vertical axis works the same way.
        RectF rect = getDisplayRect();
        if (rect != null) {
            float viewW = imageView.getWidth();
            float viewH = imageView.getHeight();
            float dx = 0;
            float dy = 0;
            if (rect.width() <= viewW) {
                dx = (viewW - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewW) {
                dx = viewW - rect.right;
            }
            if (rect.height() <= viewH) {
                dy = (viewH - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewH) {
                dy = viewH - rect.bottom;
            }
            // The correction goes into suppMatrix so it lasts for the next gesture.
            suppMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(getDrawMatrix());
        if (matrixChangeListener != null && rect != null) {
            // The listener gets the rectangle recomputed after the correction, again as the shared
            // RectF.
            matrixChangeListener.onMatrixChanged(getDisplayRect());
        }
    }

    /**
     * Works in scroll coordinates, which grow as the image moves left or up.
     */
    private final class FlingRunnable implements Runnable {
        private final ScrollerProxy scroller;
        private int currentX;
        private int currentY;

        FlingRunnable(ScrollerProxy scroller) {
            this.scroller = scroller;
        }

        void start(int startX, int startY, int velocityX, int velocityY, int maxX, int maxY) {
            currentX = startX;
            currentY = startY;
            scroller.fling(startX, startY, velocityX, velocityY, 0, maxX, 0, maxY);
        }

        void cancel() {
            scroller.forceFinished();
        }

        @Override
        public void run() {
            if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                return;
            }
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // Scroll and image offset run in opposite directions. Going from 200 to 250 shifts the
            // image by -50.
            suppMatrix.postTranslate(currentX - newX, currentY - newY);
            applyMatrix();
            currentX = newX;
            currentY = newY;
            // Reposts itself each frame. After cancel, the next run sees a finished scroller and
            // stops.
            imageView.postOnAnimation(this);
        }
    }
}
