/*
 * Text view that draws a band along its top and bottom edges in borderPaint's color, over the
 * normal text. The color comes from the first BorderTextView styleable attribute, with a built-in
 * default; the code-only constructor uses gray.
 */
package de.velleren.connected.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import de.velleren.connected.R;

/**
 * Used for displaying a text view with top and bottom border
 */
public class BorderTextView extends AppCompatTextView {

    private Paint borderPaint;

    public BorderTextView(final Context context) {
        super(context);
        borderPaint = new Paint();
        borderPaint.setColor(Color.GRAY);
    }

    public BorderTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaint(attrs, context);
    }

    public BorderTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(attrs, context);
    }

    private void initPaint(final AttributeSet attrs, final Context context) {
        borderPaint = new Paint();
        final TypedArray defStyle = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BorderTextView, 0, 0);
        try {
            // Index 0 is the first attribute of R.styleable.BorderTextView; the finally block
            // recycles the TypedArray even if reading throws.
            borderPaint.setColor(defStyle.getColor(0, 0xffe5e5e5));
        } finally {
            defStyle.recycle();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The band is as tall as the system display density in pixels, so it is one dp thick: at
        // density 2.0 it covers y 0 to 2.
        canvas.drawRect(0, 0, getWidth(), Resources.getSystem().getDisplayMetrics().density, borderPaint);
        // The bottom band runs from getHeight() minus density to getHeight(), for example 98 to
        // 100 for a 100 px view at density 2.
        canvas.drawRect(0, getHeight() - Resources.getSystem().getDisplayMetrics().density, getWidth(), getHeight(), borderPaint);
    }
}
