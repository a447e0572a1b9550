package de.velleren.connected.livedashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import de.velleren.connected.R;

/**
 * Draws the tracks behind the speed gauge: the speed ring, and inside it the engine speed ring
 * whose red zone starts earlier for diesel engines. In manual mode only the speed ring is drawn.
 */
public class CircleSpeedBackgroundView extends View {
    /**
     * Set directly without invalidate, so it must be set before the view is drawn.
     */
    boolean manualMode;
    private boolean diesel;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint redZone = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CircleSpeedBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = getResources().getDimension(R.dimen.charts_stroke_thickness);
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(width);
        track.setColor(0xFF00304B);
        redZone.setStyle(Paint.Style.STROKE);
        redZone.setStrokeWidth(width);
        redZone.setColor(0xFFBD4647);
    }

    public final void setFuelType(boolean diesel) {
        this.diesel = diesel;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float inset = track.getStrokeWidth();
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        // Insetting by the stroke width keeps the stroke inside the square.
        rect.set(left + inset, top + inset, left + size - inset, top + size - inset);
        // Angles run clockwise from three o'clock: 135 to 405 degrees leaves a 90 degree gap at
        // the bottom.
        canvas.drawArc(rect, 135, 270, false, track);
        if (!manualMode) {
            // The engine speed ring sits three stroke widths inside the speed ring.
            rect.inset(3 * inset, 3 * inset);
            canvas.drawArc(rect, 135, 270, false, track);
            // red zone from 4000 rpm (diesel, of 5000) or 6000 rpm (of 7000)
            float start = diesel ? 4000f / 5000f : 6000f / 7000f;
            // Diesel starts at 0.8 of the ring: 135 + 216 = 351 degrees, sweeping 54. Otherwise
            // about 366.4, sweeping about 38.6.
            canvas.drawArc(rect, 135 + 270 * start, 270 * (1 - start), false, redZone);
        }
    }
}
