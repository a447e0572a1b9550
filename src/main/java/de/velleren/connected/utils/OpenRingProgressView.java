/*
 * Draws a partial ring over the image content and spins the whole view with a repeating rotation
 * while it is attached and visible. The ring is painted only while an animation is attached to the
 * view, so hiding or detaching the view, which both clear the animation, also removes the ring.
 * The lifecycle callbacks and setVisibility start and clear the same RotateAnimation instance in
 * step with what is on screen.
 */
package de.velleren.connected.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import de.velleren.connected.R;

/**
 * Progress view which displays an open circle that spins while the view is visible.
 */
@SuppressLint("AppCompatCustomView")
public final class OpenRingProgressView extends ImageView {

    private Paint paint;
    private RotateAnimation spinAnimation;

    private RectF arcBounds = new RectF();
    private int strokeWidth;

    public OpenRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(0xFF4C90CD);
        this.strokeWidth = getResources().getDimensionPixelSize(R.dimen.open_circle_width);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStyle(Paint.Style.STROKE);
        // Pivots on the view's centre (0.5 of its own width and height), one full turn per second,
        // repeating forever; the decelerate interpolator makes each turn slow down towards its
        // end.
        this.spinAnimation = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        this.spinAnimation.setRepeatCount(Animation.INFINITE);
        this.spinAnimation.setDuration(1000);
        this.spinAnimation.setInterpolator(new DecelerateInterpolator());
        // The animation starts on the next frame it is drawn.
        this.spinAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
    }

    public OpenRingProgressView(Context context) {
        this(context, null);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == View.VISIBLE) {
            startAnimation(spinAnimation);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        clearAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public final void setVisibility(int visibility) {
        // Only VISIBLE runs the spin; INVISIBLE and GONE both clear it, and this happens before
        // the super call updates the visibility.
        switch (visibility) {
            case View.VISIBLE:
                startAnimation(spinAnimation);
                break;
            default:
                clearAnimation();
                break;
        }
        super.setVisibility(visibility);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets by half the stroke so the stroke, which is centred on the arc path, stays inside
        // the view; e.g. a 6 px stroke on a 48 px view gives bounds from 3 to 45.
        arcBounds.set(strokeWidth / 2, strokeWidth / 2, w - strokeWidth / 2, h - strokeWidth / 2);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (getAnimation() != null) {
            // Starts at 185 degrees and sweeps 275, leaving an 85 degree gap that makes the
            // rotation visible.
            canvas.drawArc(arcBounds, 185, 275, false, paint);
        }
        super.onDraw(canvas);
    }
}
