/*
 * Draws a white callout that points at the upper-left edge of a circle filling the view's height:
 * a diagonal leader, a horizontal line, a small triangular arrowhead and a consumption text above
 * the line. onSizeChanged derives the arrow tip and the arrowhead path from the view size, and
 * onDraw paints only once both exist, so nothing appears before the first size change.
 * setConsumptionForLast30Days replaces the text, which starts as the formatter's placeholder, and
 * requests a redraw.
 */
package de.velleren.connected.livedashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.bosch.CDLSDK.tools.Utils;

import de.velleren.connected.utils.LiveFormatter;

public class CircleConsumptionArrowView extends View {

    /**
     * Dimensions are converted from dp to pixels once, when the class loads; the text baseline
     * sits 14dp above the tip, 2dp above the horizontal line at 12dp, and starts 72dp left of the
     * tip, inside the line's 80dp.
     */
    private static final float circleInset = Utils.dpToPixel(8);
    private static final float arrowNotchX = Utils.dpToPixel(4);
    private static final float arrowNotchY = Utils.dpToPixel(11);
    private static final float lineLength = Utils.dpToPixel(12);
    private static final float horizontalLineLength = Utils.dpToPixel(80);
    private static final float textSize = Utils.dpToPixel(24);
    private static final float textOffsetX = Utils.dpToPixel(72);
    private static final float textOffsetY = Utils.dpToPixel(14);

    private Path arrowPath;
    private Point arrowOrigin;
    private Paint paint;

    String consumptionText;

    public CircleConsumptionArrowView(Context context) {
        super(context);
        initPaint();
    }

    public CircleConsumptionArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleConsumptionArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);

        consumptionText = LiveFormatter.getPlaceholder();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode()) {
            return;
        }

        int viewColor = Color.TRANSPARENT;
        canvas.drawARGB(Color.alpha(viewColor), Color.red(viewColor), Color.green(viewColor), Color.blue(viewColor));

        if (arrowOrigin != null && arrowPath != null) {
            // The leader runs up-left at 45 degrees by lineLength on both axes, then the second
            // line continues straight left until it is horizontalLineLength left of the tip.
            canvas.drawLine(arrowOrigin.x, arrowOrigin.y, arrowOrigin.x - lineLength, arrowOrigin.y - lineLength, paint);
            canvas.drawLine(arrowOrigin.x - lineLength, arrowOrigin.y - lineLength, arrowOrigin.x - horizontalLineLength, arrowOrigin.y - lineLength, paint);

            canvas.drawPath(arrowPath, paint);

            canvas.drawText(consumptionText, arrowOrigin.x - textOffsetX, arrowOrigin.y - textOffsetY, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float centerX = w / 2;
        float centerY = h / 2;

        // The tip lies on a circle centred in the view with radius half the height minus
        // circleInset, 45 degrees up-left of the centre, since 0.7071 is about cos 45°; the halves
        // use integer division. Example: w=400, h=200 and a 16px inset give centre (200,100),
        // radius 84, offset 59.4, tip (141,41).
        arrowOrigin = new Point((int) Math.round(centerX - ((centerY - circleInset) * 0.7071)),
                (int) Math.round(centerY - ((centerY - circleInset) * 0.7071)));

        arrowPath = new Path();
        arrowPath.setFillType(Path.FillType.EVEN_ODD);
        // The arrowhead is a triangle of the tip and two points 4dp and 11dp back along each axis,
        // so it points down-right onto the circle.
        arrowPath.moveTo(arrowOrigin.x, arrowOrigin.y);
        arrowPath.lineTo(arrowOrigin.x, arrowOrigin.y);
        arrowPath.lineTo(arrowOrigin.x - arrowNotchX, arrowOrigin.y - arrowNotchY);
        arrowPath.lineTo(arrowOrigin.x - arrowNotchY, arrowOrigin.y - arrowNotchX);
        arrowPath.close();
    }

    public void setConsumptionForLast30Days(String valueToDisplay) {
        // The new text appears on the redraw that invalidate schedules.
        consumptionText = valueToDisplay;
        invalidate();
    }
}
