/*
 * Draws a ring that shows what share of the trip time was spent driving. setData clamps both
 * durations at zero, sets the content description to the rounded distance in metres and
 * invalidates the view. onDraw then paints the whole grey track, and over it a blue arc that
 * starts at the top and covers 360 degrees times drivingShare().
 */
package de.velleren.connected.livedashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import de.velleren.connected.R;

/**
 * Ring of the live screen that splits the trip time into driving (blue) and standing (grey);
 * an empty trip shows the bare track.
 */
public class CircleTimeView extends View {
    /**
     * Grey paint for the full ring, drawn first so the blue arc lies on top of it.
     */
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint driving = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private double distanceMeters;
    private long drivingSeconds;
    private long standingSeconds;

    public CircleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints use the same stroke width so that the driving arc exactly covers the track
        // beneath it.
        float width = getResources().getDimension(R.dimen.charts_stroke_thickness);
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(width);
        track.setColor(0xFF9E9E9E);
        driving.setStyle(Paint.Style.STROKE);
        driving.setStrokeWidth(width);
        driving.setColor(0xFF4C90CD);
    }

    public final void setData(double distanceMeters, long drivingSeconds, long standingSeconds) {
        this.distanceMeters = distanceMeters;
        // Negative durations are clamped to zero, which keeps drivingShare() between 0 and 1.
        this.drivingSeconds = Math.max(0, drivingSeconds);
        this.standingSeconds = Math.max(0, standingSeconds);
        // Math.round of the double yields a long, so 1234.6 m is announced as "1235 m".
        setContentDescription(Math.round(distanceMeters) + " m");
        invalidate();
    }

    /** Share of the trip time spent driving, 0 when no time is recorded. */
    final float drivingShare() {
        // With 600 s driving and 200 s standing the share is 0.75, which onDraw turns into a
        // 270-degree arc.
        long total = drivingSeconds + standingSeconds;
        return total == 0 ? 0f : (float) drivingSeconds / total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the largest centred square. It is inset by a full stroke width, and
        // because the stroke is centred on the oval's edge, it stays inside the view.
        float size = Math.min(getWidth(), getHeight());
        float inset = track.getStrokeWidth();
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        rect.set(left + inset, top + inset, left + size - inset, top + size - inset);
        // A start angle of -90 is twelve o'clock, and the sweep runs clockwise.
        canvas.drawArc(rect, -90, 360, false, track);
        canvas.drawArc(rect, -90, 360 * drivingShare(), false, driving);
    }
}
