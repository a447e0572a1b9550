/*
 * A LinearLayout that draws a line along its top and bottom edges in a configurable colour. The
 * constructors set up the Paint, and onDraw paints both lines after super.onDraw.
 */
package de.velleren.connected.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.velleren.connected.R;

public class LinearLayoutFrameView extends LinearLayout{

    private Paint paint;

    public LinearLayoutFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initBorderPaint(attrs, context);
    }

    /**
     * Without attributes there is no styled colour to read, so the border is plain gray.
     */
    public LinearLayoutFrameView(Context context) {
        super(context);

        // A layout without a background skips onDraw, which draws the border lines, unless told
        // otherwise.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setColor(Color.GRAY);
    }

    public LinearLayoutFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initBorderPaint(attrs, context);
    }

    private void initBorderPaint(AttributeSet attrs, Context context) {
        setWillNotDraw(false);
        paint = new Paint();

        TypedArray attributesArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.BorderTextView, 0, 0
        );

        try {
            // The colour comes from index 0 of the BorderTextView styleable and defaults to
            // 0xffe5e5e5. recycle runs in finally, so the TypedArray is released even if reading
            // throws.
            paint.setColor(attributesArray.getColor(0, 0xffe5e5e5));
        } finally {
            attributesArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Line thickness is the system display density, which is one dp in pixels. On a
        // density-2.0 screen the top line covers y=0 to 2 and the bottom line covers height-2 to
        // height.
        canvas.drawRect(0, 0, getWidth(), Resources.getSystem().getDisplayMetrics().density, paint);

        canvas.drawRect(0, getHeight() - Resources.getSystem().getDisplayMetrics().density, getWidth(), getHeight(), paint);
    }
}
