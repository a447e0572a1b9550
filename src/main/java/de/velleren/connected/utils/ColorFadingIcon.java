/*
 * View that pulses its background drawable's alpha between 255 and 50 while attached to a window,
 * and draws a stroked circle outline over it. The background is wrapped once in an InsetDrawable
 * during construction. The pulse animator is created on each attach and ended on detach, so only
 * an attached view keeps updating its background.
 */
package de.velleren.connected.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.View;

import de.velleren.connected.R;

public final class ColorFadingIcon extends View {
    private final int animationDuration;
    private ValueAnimator pulseAnimator;
    private Paint paint;

    public ColorFadingIcon(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animationDuration = 800;
        setupAppearance();
    }

    public ColorFadingIcon(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        animationDuration = 800;
        setupAppearance();
    }

    public ColorFadingIcon(final Context context) {
        this(context, null);
    }

    private void setupAppearance() {
        final float minStrokeWidth = getResources().getDimension(R.dimen.separator_width);
        // The inset is three separator widths, cut to an int: a separator of 1.5 px gives an inset
        // of 4 px.
        int inset = (int) (minStrokeWidth * 3);
        // From here on getBackground() returns the InsetDrawable, so the alpha pulse acts on the
        // wrapper.
        setBackground(new InsetDrawable(getBackground(), inset));

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff009640);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(minStrokeWidth);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // With values only and no target, this resolves to the inherited ValueAnimator.ofInt. With
        // REVERSE and INFINITE, the alpha goes from 255 to 50 over 800 ms, back to 255 over the
        // next 800 ms, and repeats.
        pulseAnimator = ObjectAnimator.ofInt(255, 50);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                getBackground().setAlpha((Integer) animation.getAnimatedValue());
                // Makes the drawable redraw with its new alpha.
                getBackground().invalidateSelf();
            }
        });
        pulseAnimator.setDuration(animationDuration);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.start();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless repeat so the background stops being updated; the next attach builds a
        // new animator.
        pulseAnimator.end();
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Centered circle with a radius of half the canvas width minus 2 px, in integer division:
        // a 48 px wide canvas gives center x 24 and radius 22.
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, canvas.getWidth() / 2 - 2, paint);
    }
}
