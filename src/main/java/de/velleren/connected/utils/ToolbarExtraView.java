/*
 * Draws an icon with its contentDescription as a word to its right. The constructors widen the
 * right padding by the word's width and pad top and bottom so the text fits, and onDraw then draws
 * the word into that right padding. enable and disable switch both the enabled state and the
 * opacity.
 */
package de.velleren.connected.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * An icon action placed in a screen's toolbar (confirm, edit ...); a disabled one is shown faded.
 * Its contentDescription is shown as its word right of the icon, so the word comes and goes with the
 * icon where a screen hides it.
 */
public class ToolbarExtraView extends AppCompatImageView {

    private static final float DISABLED_ALPHA = 0.33f;

    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ToolbarExtraView(Context context) {
        super(context);
        makeRoomForWord();
    }

    public ToolbarExtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        makeRoomForWord();
    }

    public ToolbarExtraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        makeRoomForWord();
    }

    /**
     * Runs only from the constructors, so the room follows the description and drawable set by
     * then, such as through XML attributes; with no description the padding stays as it is.
     */
    private void makeRoomForWord() {
        CharSequence word = getContentDescription();
        if (word == null) {
            return;
        }
        wordPaint.setColor(Color.BLACK);
        wordPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = wordPaint.getFontMetrics();
        int iconHeight = getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight();
        // Half of the amount by which the text is taller than the icon goes above and half below:
        // text 19 px and icon 10 px give 9 / 2 = 4 px each, and an icon taller than the text gives
        // 0.
        int above = Math.max(0, (int) Math.ceil(metrics.descent - metrics.ascent) - iconHeight) / 2;
        setPadding(getPaddingLeft(), getPaddingTop() + above,
                getPaddingRight() + (int) Math.ceil(wordPaint.measureText(" " + word)), getPaddingBottom() + above);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word != null) {
            Paint.FontMetrics metrics = wordPaint.getFontMetrics();
            // The word starts where the right padding begins, and the baseline (height - ascent -
            // descent) / 2 centres the glyphs vertically: height 48, ascent -15 and descent 4 give
            // 29.5.
            canvas.drawText(" " + word, getWidth() - getPaddingRight(), (getHeight() - metrics.ascent - metrics.descent) / 2, wordPaint);
        }
    }

    public void enable() {
        setEnabled(true);
        setAlpha(1f);
    }

    public void disable() {
        setEnabled(false);
        setAlpha(DISABLED_ALPHA);
    }

    public void setDisabled() {
        disable();
    }
}
