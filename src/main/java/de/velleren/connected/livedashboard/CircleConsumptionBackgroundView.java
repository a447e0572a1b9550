/*
 * Paints the static backdrop behind the consumption dial: an opaque dark fill, an outer ring in
 * green, blue and red quarters, and an inner ring whose colour sweeps from green through blue to
 * red, both leaving the lower-right quarter empty. onLayout records the right and bottom edges, a
 * runnable posted from init turns them into four square bounds and the gradient, and onDraw paints
 * the rings only once all five exist. Each ring is drawn as a filled wedge and then hollowed by an
 * oval in the background colour.
 */
package de.velleren.connected.livedashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import de.velleren.connected.R;

public class CircleConsumptionBackgroundView extends View {

    private Paint paint;
    private Shader defaultShader;

    int outerSpeedMargin;
    int innerSpeedMargin;
    int outerRpmMargin;
    int innerRpmMargin;

    int viewHeight;
    int viewWidth;

    int colorLow;
    int colorMid;
    int colorHigh;

    private int backgroundColor;

    RectF outerSpeedRect;
    RectF innerSpeedRect;
    RectF outerRpmRect;
    RectF innerRpmRect;
    SweepGradient sweepGradient;

    public CircleConsumptionBackgroundView(Context context) {
        super(context);
        init();
    }

    public CircleConsumptionBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleConsumptionBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        backgroundColor = 0xFF00304B;

        outerSpeedRect = null;
        innerSpeedRect = null;
        outerRpmRect = null;
        innerRpmRect = null;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        defaultShader = paint.getShader();

        colorLow = 0xFF009640;
        colorMid = 0xFF4C90CD;
        colorHigh = 0xFFBD4647;

        // Ring insets come from dimension resources; the outer and inner margin of each ring
        // together set its thickness.
        outerSpeedMargin = (int) getResources().getDimension(R.dimen.circle_cons_background_outer_speed_margin);
        innerSpeedMargin = (int) getResources().getDimension(R.dimen.circle_cons_background_inner_speed_margin);
        outerRpmMargin = (int) getResources().getDimension(R.dimen.circle_cons_background_outer_rpm_margin);
        innerRpmMargin = (int) getResources().getDimension(R.dimen.circle_cons_background_inner_rpm_margin);

        // Posted rather than run now because no size is known during construction; the bounds and
        // gradient are computed only this once, from whatever viewWidth and viewHeight hold when
        // the runnable runs.
        post(new Runnable() {
                 @Override
                 public void run() {
                     float centerX = viewWidth / 2;
                     float centerY = viewHeight / 2;

                     // Each rect is a square of side viewHeight centred horizontally and shrunk by
                     // its margin on every side. Example: 400x200 with margin 10 gives (110, 10,
                     // 290, 190).
                     outerSpeedRect = new RectF(centerX - centerY + outerSpeedMargin, outerSpeedMargin, centerX + centerY - outerSpeedMargin, viewHeight - outerSpeedMargin);
                     innerSpeedRect = new RectF(centerX - centerY + innerSpeedMargin, innerSpeedMargin, centerX + centerY - innerSpeedMargin, viewHeight - innerSpeedMargin);

                     outerRpmRect = new RectF(centerX - centerY + outerRpmMargin, outerRpmMargin, centerX + centerY - outerRpmMargin, viewHeight - outerRpmMargin);
                     innerRpmRect = new RectF(centerX - centerY + innerRpmMargin, innerRpmMargin, centerX + centerY - innerRpmMargin, viewHeight - innerRpmMargin);

                     int[] colors = new int[]{colorLow, colorMid, colorHigh, colorHigh};
                     // Positions are fractions of a turn clockwise from 3 o'clock: green up to
                     // 135°, blending to blue at 225° and to red at 315°, then red to 360°.
                     float[] positions = new float[]{0.375f, 0.625f, 0.875f, 1f};
                     sweepGradient = new SweepGradient(centerX, centerY, colors, positions);
                     invalidate();
                 }
             }
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode()) {
            return;
        }

        canvas.drawARGB(Color.alpha(backgroundColor), Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor));

        if (outerSpeedRect != null && innerSpeedRect != null && outerRpmRect != null && innerRpmRect != null && sweepGradient != null) {
            paint.setColor(colorLow);
            // Angles run clockwise from 3 o'clock, so the three 90° wedges cover bottom to left,
            // left to top and top to right.
            canvas.drawArc(outerSpeedRect, 90, 90, true, paint);

            paint.setColor(colorMid);
            canvas.drawArc(outerSpeedRect, 180, 90, true, paint);

            paint.setColor(colorHigh);
            canvas.drawArc(outerSpeedRect, 270, 90, true, paint);

            paint.setColor(backgroundColor);
            canvas.drawOval(innerSpeedRect, paint);

            // The gradient ring spans 90° to 360°, the same 270° as the coloured wedges; the
            // shader must be reset before the inner oval, or the oval would take the gradient
            // instead of the background colour.
            paint.setShader(sweepGradient);
            canvas.drawArc(outerRpmRect, 90, 270, true, paint);
            paint.setColor(backgroundColor);
            paint.setShader(defaultShader);
            canvas.drawOval(innerRpmRect, paint);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // right and bottom are edges in the parent's coordinates, stored as the size the posted
        // runnable uses.
        viewHeight = bottom;
        viewWidth = right;
    }
}
