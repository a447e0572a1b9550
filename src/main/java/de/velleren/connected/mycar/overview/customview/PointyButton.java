/*
 * A Button drawn as a rounded rectangle ending in a right-pointing triangle, both filled with one
 * fixed color before the button's own content is drawn on top. The triangle's width comes from a
 * dimension resource read in init, and the shapes are rebuilt from the current size on every draw.
 */
package de.velleren.connected.mycar.overview.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import de.velleren.connected.R;

public class PointyButton extends Button {
    private int arrowWidth;
    private Paint paint;

    public PointyButton(Context context) {
        super(context);
        init(context);
    }

    public PointyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PointyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.arrowWidth = context.getResources().getDimensionPixelSize(R.dimen.velleren_2BU);
        this.paint = new Paint();
        this.paint.setColor(-11759411);
        this.paint.setAntiAlias(true);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        // A new Path is built on each draw because it depends on the current width and height; the
        // lint warning for allocating here is suppressed.
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        // The x where the triangle starts; with width 200 and arrowWidth 24 it is 176, giving the
        // points (176,0), (200,h/2) and (176,h).
        int offset = getWidth() - this.arrowWidth;
        path.moveTo((float) offset, 0.0f);
        path.lineTo((float) getWidth(), (float) (getHeight() / 2));
        path.lineTo((float) offset, (float) getHeight());
        path.lineTo((float) offset, 0.0f);
        path.close();
        canvas.drawPath(path, this.paint);
        // The rectangle reaches 3 pixels past offset into the triangle, so the two shapes overlap
        // instead of leaving a seam; both use the same paint.
        canvas.drawRoundRect(new RectF(0.0f, 0.0f,
                (float) (offset + 3), (float) getHeight()), 5.0f, 5.0f, this.paint);
        super.onDraw(canvas);
    }
}
