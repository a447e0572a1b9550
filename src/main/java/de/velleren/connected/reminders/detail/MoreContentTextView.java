/*
 * A text view that shows and hides its content with a 300 ms height animation. expand measures the
 * full wrapped text height, makes the view visible and grows its layout height from 0 to that
 * value. collapse shrinks the height from the current measured value to 0 and then sets the view
 * GONE. Both write the layout params height on every frame and request layout, so after either
 * call the height is a fixed pixel value.
 */
package de.velleren.connected.reminders.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class MoreContentTextView extends TextView {
    public MoreContentTextView(Context context) {
        super(context);
    }

    public MoreContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType bufferType) {
        super.setText(text, bufferType);
    }

    public final void collapse() {
        final int initialHeight = getMeasuredHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{initialHeight, 0}).setDuration(300L);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                getLayoutParams().height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                requestLayout();
            }
        });

        final MoreContentTextView view = this;

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(GONE);
            }
        });
        valueAnimator.start();
    }

    public final void expand() {
        // Width is capped at the screen width minus horizontal padding, e.g. a 1080 px screen with
        // 32 px padding on each side gives at most 1016 px. Height is left unspecified, so the
        // measured height covers every wrapped line.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight(), View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(widthMeasureSpec, heightMeasureSpec);
        final int targetHeight = getMeasuredHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{0, targetHeight}).setDuration(300L);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                getLayoutParams().height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                requestLayout();
            }
        });
        // The view is made visible before the animation starts so each frame's growing height is
        // drawn.
        setVisibility(VISIBLE);
        valueAnimator.start();
    }
}
